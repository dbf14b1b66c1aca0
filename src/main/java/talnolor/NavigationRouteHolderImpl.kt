package talnolor

import android.os.Handler
import android.os.Looper
import de.talnolor.data.Connection
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.CalendarUtils

/**
 * Follows a trip along its sections by the timetable: the current section ([currentStep]) is the last one whose
 * departure has come, of [totalSteps] sections; once the trip's arrival has passed it finishes. The trip is checked
 * again every [CHECK_INTERVAL_MILLIS] while it is followed.
 */
open class NavigationRouteHolderImpl : NavigationRouteHolder() {

    private val handler = Handler(Looper.getMainLooper())

    private val checkTask = object : Runnable {
        override fun run() {
            updateProgress()
            if (started) {
                handler.postDelayed(this, CHECK_INTERVAL_MILLIS)
            }
        }
    }

    private var started = false

    private var paused = false

    /** Index of the current section, -1 before the trip's first departure. */
    var currentStep: Int = -1
        private set

    val totalSteps: Int
        get() = connection?.sectionCount ?: 0

    /** Whether the followed trip is being replaced by an updated connection. */
    var isLoading: Boolean = false
        protected set

    override val isStarted: Boolean
        get() = started

    override val isPaused: Boolean
        get() = started && paused

    override val isRunning: Boolean
        get() = started && !paused

    override fun start(connection: Connection, requestParams: TalnolorConnectionRequestParams?) {
        this.connection = connection
        this.requestParams = requestParams
        started = true
        paused = false
        currentStep = -1
        dispatchEvent(ConnectionEvent.STARTED)
        handler.removeCallbacks(checkTask)
        checkTask.run()
    }

    override fun pause() {
        if (started && !paused) {
            paused = true
            dispatchEvent(ConnectionEvent.PAUSED)
        }
    }

    override fun resume() {
        if (started && paused) {
            paused = false
            dispatchEvent(ConnectionEvent.RESUMED)
        }
    }

    override fun stop(byUser: Boolean) {
        if (!started) {
            return
        }
        started = false
        paused = false
        handler.removeCallbacks(checkTask)
        dispatchEvent(if (byUser) ConnectionEvent.STOPPED else ConnectionEvent.FINISHED)
    }

    override fun hasCurrentSection(): Boolean = started && currentStep >= 0

    /**
     * Finds the section the trip stands in now; tells the listeners when it changed, and finishes the trip once
     * its arrival has passed.
     */
    protected fun updateProgress() {
        val connection = connection ?: return
        if (!started) {
            return
        }
        val now = MyCalendar()
        val sections = connection.sectionList
        if (sections.isEmpty() ||
            CalendarUtils.getSectionCalendar(connection, sections.last(), false).isBefore(now)
        ) {
            stop(false)
            return
        }
        var step = -1
        for (i in sections.indices) {
            if (CalendarUtils.getSectionCalendar(connection, sections[i], true).isAtOrBefore(now)) {
                step = i
            }
        }
        if (step != currentStep) {
            currentStep = step
            dispatchEvent(ConnectionEvent.SECTION_CHANGED)
            dispatchProgress(currentStep, totalSteps)
        }
    }

    /** Follows [connection] from now on in place of the trip followed so far. */
    protected fun replaceConnection(connection: Connection?, requestParams: TalnolorConnectionRequestParams?) {
        isLoading = true
        this.connection = connection
        this.requestParams = requestParams
        currentStep = -1
        dispatchEvent(ConnectionEvent.CONNECTION_UPDATED)
        isLoading = false
        if (connection == null) {
            stop(false)
        } else {
            updateProgress()
            // updateProgress tells only a changed section; a followed trip before its first departure is told here.
            if (started && currentStep < 0) dispatchProgress(currentStep, totalSteps)
        }
    }

    companion object {
        const val CHECK_INTERVAL_MILLIS = 30_000L
    }
}
