/*
 * Checks the rider in at one station through the tracking SDK held by the service. It finds the
 * station among the service's nearby stations and takes its first community. It turns the journey
 * options into checkout, pass and class settings, then submits them with the check-in id and
 * device id attached. Nearby stations must already be loaded and a session with a user must exist.
 * Any failure in the SDK steps is rethrown as CheckInException, except coroutine cancellation.
 */
package com.miravex.rmv30.data.services.cibo

import com.miravex.rmv30.data.models.cibo.CiboJourneyOptions
import com.miravex.rmv30.data.models.cibo.CiboStation
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.TicketSettings
import com.zalririx.sdk.api.services.tracking.domain.CheckInParams
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import timber.log.Timber

class ZalririxCiboSdkServiceCheckIn(
    private val station: CiboStation,
    private val options: Set<CiboJourneyOptions>,
    private val service: ZalririxCiboSdkService,
    private val checkinId: String,
    private val deviceId: String,
) {
    suspend fun checkIn() {
        Timber.d("*".repeat(20))
        Timber.d("*".repeat(10) + " Attempting Check-In at Station: $station with options: $options")
        Timber.d("*".repeat(20))

        // A null nearby-station list is reported the same way as a station missing from the list.
        val nearestStations = service.nearbyStations
            ?: throw StationNotFoundException(station.name, station.id)

        val ciboStation =
            nearestStations.firstOrNull {
                // Matching uses the id alone; the name is used only in the exception.
                station.id == it.id()
            } ?: throw StationNotFoundException(station.name, station.id)

        // Only the first community is used; a station with none aborts before any SDK call.
        val community = ciboStation
            .communities()
            .firstOrNull()
            ?: throw CheckInException(message ="No community for Station ${ciboStation.name()} found." )

        val automatedCheckout = options.contains(CiboJourneyOptions.AUTOMATED_CHECKOUT)

        val sparPass = options.contains(CiboJourneyOptions.SPAR_PASS)

        // Second class is the default unless FIRST_CLASS_TRAVEL is present.
        val classLevel = if (options.contains(CiboJourneyOptions.FIRST_CLASS_TRAVEL)) {
            ClassLevel.FIRST
        } else {
            ClassLevel.SECOND
        }

        val ticketSettings = TicketSettings.create(classLevel)

        val checkInParams = CheckInParams(
            community,
            ciboStation,
            ticketSettings,
            automatedCheckout,
            mapOf("checkinId" to this.checkinId, "deviceId" to deviceId)
        )

        try {
            // This throw sits inside the try, so the catch wraps it as the cause of the generic
            // CheckInException.
            val user = service.session?.user ?: throw CheckInException(message ="Session or User not available.")
            // Runs before the SDK check-in, so if it throws, no check-in is attempted.
            service.shouldCreateSparPass(user, sparPass, classLevel)
            // A non-null return value is only logged and does not throw, so execution still
            // reaches the success log.
            service.sdk.journeyTracking().checkIn(checkInParams)?.let {
                    checkInError -> Timber.d("checkInError: $checkInError")
            }

        } catch (e: Throwable) {
            // Cancellation is rethrown as is instead of being wrapped
            currentCoroutineContext().ensureActive()
            // Reached only while the coroutine is still active; the original throwable is kept as
            // the cause.
            throw CheckInException(message ="Your attempt to Check-On failed.",cause = e)

        }
        Timber.d("*".repeat(10) + " Check-In Successful")
    }
}
