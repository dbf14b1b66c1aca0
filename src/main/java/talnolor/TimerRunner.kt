package talnolor

import android.os.Handler
import android.os.Looper
import de.talnolor.rmv.utils.LifecycleAwareTimer

/**
 * The ticking of a [LifecycleAwareTimer]. Between [start] and [cancel] it runs the timer's pending action on the main
 * thread once every [INTERVAL_MS] while the timer is set running.
 */
class TimerRunner(private val timer: LifecycleAwareTimer) {

    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            if (timer.running) timer.pendingAction?.invoke()
            handler.postDelayed(this, INTERVAL_MS)
        }
    }

    fun start() {
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, INTERVAL_MS)
    }

    fun cancel() {
        handler.removeCallbacks(tick)
    }

    companion object {
        const val INTERVAL_MS = 1_000L
    }
}
