/*
 * Suspends while showing the start-booking hint for the route.
 */
package talnolor

suspend fun FragmentAttachCoroutine(route: String, holder: ConnectionSectionAdapter) {
        RmvStartBookingHintDialog.showStartBookingHint(route, holder.parentFragment)
    }
