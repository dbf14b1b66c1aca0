/*
 * Subscribes onLoginEvent, which shows the login fragment, to ErrorLogger.loginRequests; must run
 * once the fragment's view exists.
 */
package talnolor

import de.talnolor.utils.livedata.observeNextEvent

internal class ObserveSuccessEvent(private val loginContainer: LoginContainerFragment) {
    fun run() {
        val value = ErrorLogger.loginRequests
        val eventBus = loginContainer.viewLifecycleOwner
        value.observeNextEvent(eventBus, "de.talnolor.tariff.xbook.ui.BookingScreen", loginContainer.onLoginEvent)
    }
}
