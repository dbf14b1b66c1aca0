package talnolor

import de.talnolor.spf.service.UsageState

/** A booking is active while it is booked or in use and no error is shown. */
object IsBookingActive : Function2<UsageState?, Boolean?, Boolean> {
    override fun invoke(usageState: UsageState?, error: Boolean?): Boolean =
        (usageState == UsageState.IN_USE || usageState == UsageState.NOT_USED) && error != true
}
