package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/**
 * Holds the trip being followed (its [connection] and the [requestParams] it was found with) and tells its
 * [listeners] what happens to it. The listener list is its own lock.
 */
abstract class NavigationRouteHolder {

    @JvmField
    val listeners: MutableList<NavigationEventListener2> = ArrayList()

    @JvmField
    var connection: Connection? = null

    @JvmField
    var requestParams: TalnolorConnectionRequestParams? = null

    /** Whether the trip is followed (started and not stopped or finished). */
    abstract val isStarted: Boolean

    /** Whether the user paused following the trip (it is still followed). */
    abstract val isPaused: Boolean

    /** Whether the trip is followed and not paused. */
    abstract val isRunning: Boolean

    /** Whether there is a trip to follow. */
    val isReady: Boolean
        get() = connection != null

    abstract fun start(connection: Connection, requestParams: TalnolorConnectionRequestParams?)

    abstract fun pause()

    abstract fun resume()

    /** Stops following the trip; [byUser] tells a stop by the user from the trip's end. */
    abstract fun stop(byUser: Boolean)

    /** Whether the followed trip stands in one of its sections. */
    abstract fun hasCurrentSection(): Boolean

    fun addListener(listener: NavigationEventListener2) {
        synchronized(listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    protected fun dispatchEvent(event: ConnectionEvent) {
        val copy = synchronized(listeners) { ArrayList(listeners) }
        for (listener in copy) {
            listener.onEvent(event)
            listener.onLiveMapEvent(event)
        }
    }

    protected fun dispatchProgress(currentStep: Int, totalSteps: Int) {
        val copy = synchronized(listeners) { ArrayList(listeners) }
        for (listener in copy) {
            listener.onProgressChanged(currentStep, totalSteps)
            listener.onInstructionChanged(currentStep, totalSteps)
            listener.onRangeChanged(currentStep, totalSteps)
            listener.onChanged(currentStep, totalSteps)
        }
    }

    /** Told when the trip to follow has changed elsewhere (a new active connection). */
    fun interface RouteListener {
        fun onRouteChanged()
    }
}
