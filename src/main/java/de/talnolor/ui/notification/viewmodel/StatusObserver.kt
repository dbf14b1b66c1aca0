/*
 * Runs the shared updater on each status text change, ignoring the value.
 */
package de.talnolor.ui.notification.viewmodel

class StatusObserver(private val updater: () -> Unit) : (String?) -> Unit {

    override fun invoke(value: String?) {
        updater()
    }

}
