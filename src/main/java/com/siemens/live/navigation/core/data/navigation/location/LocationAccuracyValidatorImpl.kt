/*
 * Debounces location accuracy into a GOOD or BAD state, so that a single poor fix does not flip
 * it. isBadAccuracy is meant to be fed each new location. It updates three pieces of state using
 * the injected clock: the state itself, the time of the last good fix, and the start of the
 * current good streak. The state turns BAD only after 30 s with no fix within 200 m, and it turns
 * GOOD again only after 5 s of unbroken good fixes. reset returns to GOOD and restarts the 30 s
 * window from now.
 */
package com.siemens.live.navigation.core.data.navigation.location

import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.navigation.location.LocationAccuracyValidator
import com.siemens.live.navigation.core.domain.util.TimeProvider

class LocationAccuracyValidatorImpl(private val timeProvider: TimeProvider) : LocationAccuracyValidator {
    private var accuracyState: AccuracyState = AccuracyState.GOOD
    private var lastGoodAccuracyTime: Long = timeProvider.nowMs()
    private var goodSinceTime: Long? = null

    override fun isBadAccuracy(location: TravelLocation): Boolean {
        val now = timeProvider.nowMs()
        // The check is inclusive, so an accuracy of exactly 200 m counts as good.
        val hasGoodAccuracy = location.horizontalAccuracy <= BAD_LOCATION_ACCURACY_THRESHOLD_METERS

         when (accuracyState) {
            AccuracyState.GOOD -> {
                if (hasGoodAccuracy) {
                    lastGoodAccuracyTime = now
                } else if (now - lastGoodAccuracyTime >= BAD_ACCURACY_TIME_WINDOW_MS) {
                    accuracyState = AccuracyState.BAD
                    goodSinceTime = null
                }
            }
            AccuracyState.BAD -> {
                if (hasGoodAccuracy) {
                     // The first good fix while BAD records its time as the streak start, and
                     // later good fixes reuse it. For example, good fixes at 10 000 ms and 15 000
                     // ms switch to GOOD on the second fix, because 15 000 - 10 000 >= 5 000.
                     val goodStart = goodSinceTime.let { it ?: now.also { goodSinceTime = it } }
                    if (now - goodStart >= GOOD_ACCURACY_REQUIRED_TIME_MS) {
                        accuracyState = AccuracyState.GOOD
                        // Restarting the window here means falling back to BAD takes another full
                        // 30 s.
                        lastGoodAccuracyTime = now
                        goodSinceTime = null
                    }
                } else {
                    // Any bad fix clears the streak, so the 5 s of good fixes must be
                    // uninterrupted.
                    goodSinceTime = null
                }
            }
        }
        return accuracyState == AccuracyState.BAD
    }

    override fun reset() {
        accuracyState = AccuracyState.GOOD
        lastGoodAccuracyTime = timeProvider.nowMs()
        goodSinceTime = null
    }

    private enum class AccuracyState { GOOD, BAD }

    companion object {
        private const val BAD_LOCATION_ACCURACY_THRESHOLD_METERS = 200
        private const val BAD_ACCURACY_TIME_WINDOW_MS = 30_000L
        private const val GOOD_ACCURACY_REQUIRED_TIME_MS = 5_000L
    }
}
