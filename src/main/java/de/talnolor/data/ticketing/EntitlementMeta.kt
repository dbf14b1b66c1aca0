/*
 * Holds one entitlement's display, loading and validity data, serializable with
 * kotlinx.serialization, and derives its expiry and booking kind from those fields.
 */
package de.talnolor.data.ticketing

import de.talnolor.app.SimpleConfig
import de.talnolor.data.MyCalendar
import de.talnolor.spf.service.EntitlementBookeeType
import de.talnolor.spf.service.EntitlementStatus
import de.talnolor.spf.service.UsageClientMessage
import de.talnolor.ticketing.TicketOption
import java.util.Calendar
import kotlinx.serialization.Serializable

/**
 * Every property except id has a default, so serialized input may omit them, and a timestamp of 0
 * means unset. bookeeType is the only var, but isBooking is cached on first read, so later changes
 * to bookeeType do not show there.
 */
@Serializable
data class EntitlementMeta(
    val id: String,
    val sortingIndex: Int = -1,
    val name: String? = null,
    val info: String? = null,
    val price: String? = null,
    val providerIconUrl: String? = null,
    val loadURL: String? = null,
    val errorURL: String? = null,
    val entitlementObjectType: EntitlementType? = null,
    val loadingState: EntitlementLoadingState? = null,
    val httpStatus: Int = 0,
    val purchasedAt: Long = 0L,
    val validFrom: Long = 0L,
    val validUntil: Long = 0L,
    val entitlementStatus: EntitlementStatus? = null,
    val bookingId: String? = null,
    val entitlementOptions: List<TicketOption> = emptyList(),
    val displayState: UsageClientMessage? = null,
    var bookeeType: EntitlementBookeeType = EntitlementBookeeType.UNKNOWN
) {
    /**
     * Indicates whether the validity period of this ticket is over.
     */
    val isExpired: Boolean by lazy {
        // The config flag picks the source: with remote storage only the status counts, otherwise
        // the timestamps do; either way the value is fixed at first access.
        if (SimpleConfig.getCurrent().getBoolean("USE_REMOTE_ENTITLEMENT_STORAGE", false)) {
            entitlementStatus == EntitlementStatus.EXPIRED
                    || entitlementStatus == EntitlementStatus.CANCELLED
        } else {
            when {
                // validUntil wins whenever it is set; validFrom is used only when validUntil is 0,
                // and with both 0 the result is false.
                validUntil > 0L -> MyCalendar(validUntil).plusHours2(1).isAtOrAfterNow()
                validFrom > 0L -> MyCalendar(validFrom)
                    .setField(Calendar.HOUR_OF_DAY, 23)
                    .setField(Calendar.MINUTE, 59)
                    .setField(Calendar.SECOND, 59)
                    .addDays(1)
                    .isAtOrAfterNow()
                else -> false
            }
        }
    }

    /**
     * Indicates whether this is a booking rather than a ticket or subscription.
     */
    val isBooking: Boolean by lazy {
        // The UNKNOWN default also counts as a booking.
        bookeeType != EntitlementBookeeType.TICKET && bookeeType != EntitlementBookeeType.SUBSCRIPTION
    }
}
