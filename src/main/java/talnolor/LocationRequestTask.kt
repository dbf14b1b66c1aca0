package talnolor

import de.talnolor.data.request.RequestError
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * The location requests' task. The repositories (LocationRepository) take a cache mode and file as a
 * [Listener].
 */
abstract class LocationRequestTask {

    /** Takes the cache mode and the cache file of the following requests (see [HciCache.Mode]). */
    interface Listener {
        fun setCacheMode(mode: HciCache.Mode, filename: String)
    }

    /** The cache mode a request runs in (the station table repositories' `locationMode`): [HciCache.Mode]. */
    typealias Mode = HciCache.Mode

    /** The same cache mode under the name the departure widget uses (`LocationRequestTask.Action.LOAD` / `STORE`). */
    typealias Action = HciCache.Mode

    /** The callbacks a search tells its result list, error, end or cancellation; changed under the task's lock. */
    @JvmField
    val listeners: MutableList<ResultListCallback> = ArrayList()

    /** The same callbacks under the name the nearby-places module adds to. */
    @JvmField
    val callbacks: MutableList<ResultListCallback> = listeners

    /** The parent of the task's searches: cancelling it cancels a running search. */
    @JvmField
    val job: Job = SupervisorJob()

    /** Makes [callback] the one callback told of the task's searches. */
    fun setCallback(callback: ResultListCallback?) {
        synchronized(this) {
            listeners.clear()
            callback?.let { listeners.add(it) }
        }
    }

    /** A task that runs its search when asked. */
    interface Searchable {
        fun startSearch()
    }

    /** Tells every callback of the task a search's end, error or cancellation; the result list is the subclass's. */
    abstract inner class Base : ResultListCallback {
        private fun callbacks() = synchronized(this@LocationRequestTask) { listeners.toList() }

        override fun onFinished() = callbacks().forEach { it.onFinished() }

        override fun onError(requestError: RequestError) = callbacks().forEach { it.onError(requestError) }

        override fun onCancel() = callbacks().forEach { it.onCancel() }
    }
}
