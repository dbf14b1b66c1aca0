/*
 * Runs the shared updater on each destination name change, ignoring the value.
 */
package de.talnolor.ui.notification.viewmodel

class DestinationNameObserver(private val updater: () -> Unit) : (String?) -> Unit {

    override fun invoke(value: String?) {
        updater()
    }

}
