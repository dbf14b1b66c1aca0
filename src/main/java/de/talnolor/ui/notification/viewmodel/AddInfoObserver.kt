/*
 * Ignores the emitted value and runs the updater on every change.
 */
package de.talnolor.ui.notification.viewmodel

class AddInfoObserver(private val updater: () -> Unit) : (String?) -> Unit {

    override fun invoke(value: String?) {
        updater()
    }

}
