/*
 * Be-out: when the server reports the traveller of the tracked journey outside the vehicle, a
 * check-out is planned for the end of the countdown; an "in" report or the user aborts it, else the
 * journey is checked out at that time.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.beout.BeOutAbortReason
import com.zalririx.sdk.api.services.beout.BeOutInOutStatus
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload
import com.zalririx.sdk.api.services.beout.BeOutService
import com.zalririx.sdk.api.services.beout.BeOutState
import com.zalririx.sdk.api.services.beout.BeOutTransition
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class BeOutServiceImpl(
    private val scope: CoroutineScope,
    private val journeyTracking: () -> JourneyTrackingImpl,
) : BeOutService {
    /**
     * Copy-on-write, so transitions can be sent from the countdown coroutine while listeners
     * register.
     */
    private val listeners = CopyOnWriteArrayList<(BeOutTransition) -> Unit>()

    /**
     * Read without a lock by getBeOutState; every write happens under synchronized(this).
     */
    @Volatile
    private var state: BeOutState = BeOutState.NotPlanned
    /**
     * The pending countdown; only read or replaced under synchronized(this).
     */
    private var countdown: Job? = null

    override fun getBeOutState(): BeOutState = state

    override fun registerBeOutServiceListener(listener: (BeOutTransition) -> Unit) {
        listeners.add(listener)
    }

    override fun handleNotification(payload: BeOutNotificationPayload) {
        // Reports for any tracker other than the tracked one are logged and dropped.
        if (!journeyTracking().isTracking(payload.trackerId)) {
            Logger.info("BeOutService", "be-out for tracker ${payload.trackerId.value()} which is not tracked")
            return
        }
        when (payload.status) {
            // The check-out is due at updatedAt plus countdownDuration, e.g. an OUT stamped
            // 10:00:00 with 60 s is due at 10:01:00.
            BeOutInOutStatus.OUT -> plan(payload.trackerId, payload.updatedAt.add(payload.countdownDuration))
            BeOutInOutStatus.IN -> abort(BeOutAbortReason.systemInitiated)
        }
    }

    /**
     * A new OUT replaces any earlier plan, whose countdown is cancelled. The user's abort is the
     * callback built into the Planned state.
     */
    private fun plan(trackerId: TrackerId, at: Instant) {
        val planned = BeOutState.Planned(at) { abort(BeOutAbortReason.userInitiated) }
        synchronized(this) {
            countdown?.cancel()
            state = planned
            countdown = scope.launch {
                // The remaining wait; a due time already passed gives -30000 ms, which is raised
                // to 0, so the check-out runs at once.
                delay((at.toEpochMilli() - System.currentTimeMillis()).coerceAtLeast(0L))
                perform(trackerId, planned)
            }
        }
        // Listeners are told outside the lock.
        notify(BeOutTransition.Scheduled(planned))
    }

    private fun perform(trackerId: TrackerId, planned: BeOutState.Planned) {
        synchronized(this) {
            // Identity check: if a later plan or an abort has replaced this state, a countdown
            // that was not stopped in time does nothing.
            if (state !== planned) return
            state = BeOutState.NotPlanned
            countdown = null
        }
        journeyTracking().performBeOut(trackerId)
        notify(BeOutTransition.Performed(BeOutState.NotPlanned))
    }

    private fun abort(reason: BeOutAbortReason) {
        synchronized(this) {
            // With nothing planned, an abort changes nothing and sends no Aborted transition.
            if (state !is BeOutState.Planned) return
            countdown?.cancel()
            countdown = null
            state = BeOutState.NotPlanned
        }
        notify(BeOutTransition.Aborted(reason, BeOutState.NotPlanned))
    }

    private fun notify(transition: BeOutTransition) {
        listeners.forEach { it(transition) }
    }
}
