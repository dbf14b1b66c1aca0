/*
 * Runs a TimerRunner only while a lifecycle owner is started: construction registers this object
 * as an observer, onStart starts the timer and onStop cancels it.
 */
package de.talnolor.rmv.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import talnolor.TimerRunner

class LifecycleAwareTimer(lifecycleOwner: LifecycleOwner): DefaultLifecycleObserver {

    val timer: TimerRunner
    var pendingAction: (() -> Unit)? = null
    var running = false

    init {
        timer = TimerRunner(this)
        // Registered after the timer is assigned, because adding an observer to an already started
        // lifecycle can call onStart at once.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        timer.start()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        timer.cancel()
    }
}
