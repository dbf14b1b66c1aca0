/*
 * Runs a quick-walk search from the device's current position to a destination and shows the first
 * connection found on the map. QuickWalkTask's run starts a CurrentPositionResolver, which reports
 * back through setStation. setStation starts a ConnectionSearchTask whose listener callbacks
 * (onResult, onError, onCancel) finish the flow. run blocks its thread on a one-shot latch until
 * one of those end points releases it, and it keeps map auto-zoom enabled only while it waits.
 */
package talnolor

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.ConnectionHolder
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.map.viewmodel.LiveDataPosting
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.proxy.location.INeedStation
import de.talnolor.utils.CurrentPositionResolver
import talnolor.ConnectionSearchListener.SearchState
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class QuickWalkController(activity: FragmentActivity, val activityResultLauncher: PermissionLauncher, val mapViewModel: MapViewModel) {
    var task: QuickWalkTask? = null
    val activity: ComponentActivity = activity

    class QuickWalkTask(val activity: ComponentActivity, val destination: Location, val mapViewModel: MapViewModel, activityResultLauncher: PermissionLauncher) : BaseTask(), Runnable, INeedStation {
        /**
         * The task itself is the INeedStation target, so the resolved position arrives in
         * setStation, and the resolver's wait and error dialogs are turned off.
         */
        val positionResolver: CurrentPositionResolver = CurrentPositionResolver(activity, activityResultLauncher, LocationPermissionHandler(this.activity), this, 0).setShowWaitDialog(false).setShowErrorDialog(false)
        /**
         * Count of one: every terminal path (error, result, cancel, null position, cancelled
         * before search) counts down, which releases run.
         */
        val latch = CountDownLatch(1)
        var activeRequest: ConnectionSearchTask? = null
        /**
         * When true, setStation skips the search and onResult skips all map updates, but both
         * still release the latch.
         */
        var cancelled = false

        override fun onError(error: RequestError) {
            latch.countDown()
            this.mapViewModel.postMessage(R.string.haf_map_notification_quick_walk_error)
        }

        override fun onResult(searchState: SearchState, connectionList: ConnectionHolder?) {
            // Only a finished SEARCH state with at least one connection changes the map; every
            // other result just releases the latch.
            if (!this.cancelled && searchState == SearchState.SEARCH && connectionList != null && connectionList.getConnectionCount() > 0) {
                this.mapViewModel.select(null)
                val connection = connectionList.getConnection(0)
                // The map data is awaited in a coroutine so the callback does not block, and
                // zooming happens only when that data is non-null.
                GlobalScope.launch {
                    val mapData =
                        this@QuickWalkTask.mapViewModel.addToMapAsync(connection)
                            .await()
                    if (mapData != null) {
                        this@QuickWalkTask.mapViewModel.zoom(mapData)
                    }
                }
                // The focus hint is posted for the connection's first section, and only if it has
                // sections.
                if (connection != null && !connection.sectionList.isEmpty()) {
                    val mapViewModel = this.mapViewModel
                    LiveDataPosting.post(
                        mapViewModel.hintState,
                        SectionFocusState(
                            connection, connection.sectionList[0], true, true, true
                        )
                    )
                }
            }
            latch.countDown()
        }

        override fun onCancel() {
            latch.countDown()
        }

        override fun setStation(location: Location?, i: Int) {
            if (location == null) {
                this.mapViewModel.postMessage(R.string.haf_map_notification_quick_walk_error)
                latch.countDown()
            } else if (!this.cancelled) {
                val myCalendar = MyCalendar()
                val talnolorConnectionRequestParams = TalnolorConnectionRequestParams(location, this.destination, myCalendar)
                talnolorConnectionRequestParams.requestVariant = "RQ_QUICK_WALK"
                val activity = this.activity
                val connectionSearchTask = ConnectionSearchTask(
                    if (MainConfig.getInstance().searchMethod == MainConfig.SearchMethod.OFFLINE) TalnolorConnectionDataSource(activity) else ConnectionRequestSource(
                        activity
                    ), talnolorConnectionRequestParams
                )
                // This reference is kept so that run can cancel the request if its wait is
                // interrupted.
                this.activeRequest = connectionSearchTask
                // Listener registration locks on the search task's monitor.
                synchronized(connectionSearchTask) {
                    connectionSearchTask.listeners.add(this)
                }
                connectionSearchTask.search()
            } else {
                latch.countDown()
            }
        }

        /**
         * Blocks the calling thread, so run must not be called on the main thread. On interruption
         * it cancels any started request, and the finally block turns auto-zoom off again on every
         * exit path.
         */
        override fun run() {
            this.mapViewModel.setAutoZoomEnabled(true)
            this.positionResolver.startOnNewThread()
            try {
                latch.await()
            } catch (e: InterruptedException) {
                val connectionSearchTask = this.activeRequest
                if (connectionSearchTask != null) {
                    connectionSearchTask.request.cancel()
                }
            } finally {
                this.mapViewModel.setAutoZoomEnabled(false)
            }
        }
    }
}
