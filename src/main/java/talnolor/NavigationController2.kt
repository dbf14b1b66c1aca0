package talnolor

import android.content.Context
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference
import de.talnolor.data.Connection
import de.talnolor.data.history.ConnectionHistoryItem
import de.talnolor.data.history.History
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/**
 * The navigation service's trip: the active connection (`History.getActiveConnectionRepository()`) followed along
 * its sections. Its route listeners are told when another connection becomes the active one; [updateRoute] then
 * follows that one.
 */
class NavigationController2(
    context: Context,
    connection: Connection?,
    requestParams: TalnolorConnectionRequestParams?
) : NavigationRouteHolderImpl() {

    val context: Context = context.applicationContext

    private val routeListeners: MutableList<RouteListener> = ArrayList()

    private var activeObserver: Observer<List<HistoryItem<Connection>>>? = null

    init {
        this.connection = connection
        this.requestParams = requestParams
    }

    /** Index of the section the trip stands in, -1 before its first departure. */
    val currentSectionIndex: Int
        get() = currentStep

    fun addRouteListener(listener: RouteListener) {
        synchronized(routeListeners) {
            routeListeners.add(listener)
        }
        if (activeObserver == null) {
            val observer = activeConnectionObserver(WeakReference(this))
            activeObserver = observer
            History.getActiveConnectionRepository().liveItems.observeForever(observer)
        }
    }

    /** Follows the connection that is active now (with the request it was found with). */
    fun updateRoute() {
        val item = History.getActiveConnectionRepository().item
        val params = (item as? ConnectionHistoryItem)?.request
        replaceConnection(item?.data, params)
    }

    companion object {
        private fun activeConnectionObserver(
            ref: WeakReference<NavigationController2>
        ): Observer<List<HistoryItem<Connection>>> = object : Observer<List<HistoryItem<Connection>>> {
            override fun onChanged(items: List<HistoryItem<Connection>>) {
                val controller = ref.get()
                if (controller == null) {
                    History.getActiveConnectionRepository().liveItems.removeObserver(this)
                    return
                }
                val active = items.firstOrNull()?.data
                if (active != controller.connection) {
                    val copy = synchronized(controller.routeListeners) { ArrayList(controller.routeListeners) }
                    copy.forEach { it.onRouteChanged() }
                }
            }
        }
    }
}
