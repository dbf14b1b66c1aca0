/*
 * Holds the ticket web screen and its activity for subclasses, and observes the screen's lifecycle
 * only between register and unregister calls.
 */
package de.talnolor.ticketing.web

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import talnolor.LifecycleListener
import talnolor.TicketWebFragment3

abstract class TicketLifecycleObserver(
    context: FragmentActivity,
    protected val screen: TicketWebFragment3
) : LifecycleListener {

    protected val activity: Activity = context

    open fun register() {
        screen.lifecycle.addObserver(this)
    }

    open fun unregister() {
        screen.lifecycle.removeObserver(this)
    }
}
