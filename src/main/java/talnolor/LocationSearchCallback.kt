package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.data.Location
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.planner.PlannerScreen

/**
 * Take-me-there without the current position (no location permission or the location service off): once the
 * target is picked, the start is searched too ([showTakeMeTarget] with the start hint), then a connection search
 * from that start to the target runs in the planner.
 */
class LocationSearchCallback(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val viewNavigation: TalnolorViewNavigation,
) : (Location?) -> Unit {

    override fun invoke(target: Location?) {
        showTakeMeTarget(context, lifecycleOwner, viewNavigation, true) { origin ->
            PlannerScreen.PlannerScreenLauncher(0).run {
                connectionRequestParams = TalnolorConnectionRequestParams(origin, target, null)
                configuration.autoStartSearch = true
                show(viewNavigation, false)
            }
        }
    }
}
