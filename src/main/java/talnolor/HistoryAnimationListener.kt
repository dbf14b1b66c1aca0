/*
 * Runs only at the end of the rows' animation: it finds the planner's ViaPlannerViewModel in the
 * connection-search scope that the activity's LifecycleScopeRegistry keeps, copies its current
 * request params, puts the entry's locations into the copy and publishes it.
 */
package talnolor

import android.view.animation.Animation
import androidx.lifecycle.ViewModelProvider
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.rmv.planner.PlannerFragment

/**
 * Ends a click on a recent search in the planner: once the rows have animated out, the entry's locations (start,
 * vias, destination) become the planner's request, which starts the search.
 */
class HistoryAnimationListener(
    private val fragment: ConnectionHistoryFragment,
    private val locations: List<Location>
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) = Unit

    override fun onAnimationRepeat(animation: Animation?) = Unit

    override fun onAnimationEnd(animation: Animation?) {
        // A detached fragment would make requireActivity throw, and an empty list would make
        // first() throw.
        if (!fragment.isAdded || locations.isEmpty()) return
        val activity = fragment.requireActivity()
        val scope = ViewModelProvider(activity).get(LifecycleScopeRegistry::class.java)
            .getScope(fragment, PlannerFragment.SCOPE_CONNECTION_SEARCH)
        val viewModel = ViewModelProvider(
            scope.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
        ).get(ViaPlannerViewModel::class.java)
        // Keeps the other request settings; with no current params, it starts from empty ones.
        val params = viewModel.requestParams.value?.data?.let { TalnolorConnectionRequestParams(it) }
            ?: TalnolorConnectionRequestParams(null, null, MyCalendar())
        params.startLocation = locations.first()
        params.targetLocation = locations.last()
        params.clearVias()
        // Vias are the middle locations, at most two: for [A,B,C,D,E] subList(1,4) gives [B,C,D]
        // and D is dropped; for one or two locations there are none.
        locations.subList(1, maxOf(1, locations.size - 1)).take(2).forEachIndexed { index, via -> params.setVia(index, via) }
        viewModel.requestParams.setValue(Resource2.success(params))
    }
}
