package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.data.Location
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.planner.PlannerScreen
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.getLocation

/**
 * Opens the location search for picking a target. A picked target is passed to [onTargetSelected],
 * or, if that is null, a connection search from the current position to the target is started.
 *
 * @param context context used for the texts and the current position
 * @param lifecycleOwner owner under which the result of the location search is observed
 * @param viewNavigation navigation used to show the screens
 * @param showOriginLocationSearch whether the location search is set up with the start hint
 * @param onTargetSelected called with the picked target instead of starting a connection search
 */
public fun showTakeMeTarget(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    viewNavigation: TalnolorViewNavigation,
    showOriginLocationSearch: Boolean,
    onTargetSelected: ((Location?) -> Unit)?
) = showTakeMeTarget(context, lifecycleOwner, viewNavigation, showOriginLocationSearch, null, onTargetSelected)

/** [showTakeMeTarget] with the location search's input starting as [initialText] (null: empty). */
public fun showTakeMeTarget(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    viewNavigation: TalnolorViewNavigation,
    showOriginLocationSearch: Boolean,
    initialText: String?,
    onTargetSelected: ((Location?) -> Unit)?
) {
    // The key must match the one given to FragmentLauncher.launch below, or this listener never
    // receives the result.
    FragmentResultManager.register("TakeMeTarget", lifecycleOwner) { _, result ->
        if (result.getBoolean("LocationSearch.Canceled")) {
            // A cancelled search neither calls onTargetSelected nor starts a connection search.
            return@register
        }
        val destination = result.getLocation("LocationSearch.ResultLocation")
        if (onTargetSelected != null) {
            onTargetSelected(destination)
        } else {
            // The origin is the current position when the target is picked, not when the search
            // was opened.
            val origin = LocationUtils.createCurrentPosition(context)
            val requestParams = TalnolorConnectionRequestParams(origin, destination, null)
            PlannerScreen.PlannerScreenLauncher(0).run {
                connectionRequestParams = requestParams
                // The planner runs the search right away instead of waiting for user input.
                configuration.autoStartSearch = true
                show(viewNavigation, false)
            }
        }
    }
    val options = LocationSearchConfig()
    options.allowCurrentLocation = false
    options.initialText = initialText
    // Without the start hint, the search opens with the default hint.
    if (showOriginLocationSearch) {
        options.hint = context.getString(R.string.haf_hint_start)
    }
    val screen = LocationSearchFragment2()
    LocationSearchArguments.setup(screen, options, "TakeMeTarget", 0)
    screen.setTitle(context.getString(R.string.haf_hint_target))
    viewNavigation.changeView(screen, 7)
}
