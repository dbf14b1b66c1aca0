package talnolor

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/*
 * What the location search (RmvLocationSearchFragment) calls, joined to the classes that do the work.
 */

/** The activity's registry of shared view-model scopes, as the location search names it. */
typealias ViewModelScopeRegistry = LifecycleScopeRegistry

/** Registers a location permission request on the fragment; [onGranted] runs once fine or coarse location is granted. */
fun Fragment.registerForLocationPermissions(onGranted: () -> Unit): LocationPermissionRequest =
    locationPermissionRequest(this, onGranted)

/** [RecyclerView.elevateViewsOnScroll] with the list as an argument; views that are not there are left out. */
fun elevateViewsOnScroll(
    elevation: Float,
    recyclerView: RecyclerView,
    darkmodeBehavior: (isElevated: Boolean) -> Unit,
    vararg viewsToElevate: View?,
) {
    recyclerView.elevateViewsOnScroll(elevation, darkmodeBehavior, *viewsToElevate.filterNotNull().toTypedArray())
}

/** The dialogs with Compose content (stations nearby, a suggestion's long-click menu) are the themed base dialog. */
typealias ComposeDialogFragment = BaseDialogFragment

/** The refinement screen's name view and result list, as its observers (LocationNameBinder ...) reach them. */
val de.talnolor.rmv.locationsearch.RmvLocationRefinementFragment.locationNameView: android.widget.TextView?
    get() = view?.findViewById(de.talnolor.android.R.id.text_location_name)

internal val de.talnolor.rmv.locationsearch.RmvLocationRefinementFragment.resultsList: SuggestionAdapter
    get() = view?.findViewById<RecyclerView>(de.talnolor.android.R.id.suggestion_recycler_view)?.adapter as SuggestionAdapter

/** A provider of the view models of the shared scope [scopeKey], as the location dialogs name it. */
fun androidx.fragment.app.Fragment.viewModelProvider(scopeKey: String): androidx.lifecycle.ViewModelProvider =
    scopedViewModelProvider(this, scopeKey)

/** The state before anything has loaded: loading, without data. */
fun <T> Resource2.Companion.initial(data: T?): Resource2<T> = Resource2.loading(data)

/** The data of the state before anything has loaded: none. */
val Resource2.Companion.initialData: Nothing?
    get() = null

/** The editor of a favourite location (name and icon), which the pinned favourites' edit button opens. */
object EditLocationScreen {
    fun createStackEntry(location: de.talnolor.data.Location): androidx.fragment.app.Fragment =
        AddFavoriteSheet.newInstance(location)
}

/** The same editor, as the long-click menu of a history location opens it to make the location a favourite. */
object StackEntryFactory {
    fun create(location: de.talnolor.data.Location): androidx.fragment.app.Fragment = AddFavoriteSheet.newInstance(location)
}
