/*
 * Subscribes onBookingEvent, which calls onLoginResult, to ErrorLogger.loginResults, bound to the
 * fragment's view lifecycle owner.
 */
package talnolor

import de.talnolor.utils.livedata.observeNextEvent

internal class ObserveFailureEvent(private val loginContainer: LoginContainerFragment) {
    fun run() {
        ErrorLogger.loginResults.observeNextEvent(
            loginContainer.viewLifecycleOwner,
            "de.talnolor.tariff.xbook.ui.BookingScreen",
            loginContainer.onBookingEvent
        )
    }
}
