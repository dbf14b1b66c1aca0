/*
 * Emits a minute count about once per second for a usage timer, or a single null when the timer or
 * reference time is missing. Nothing is emitted, and the loop stops, once the usage details show
 * the usage ended. When a countdown reaches zero, it cancels the first order item's booking if one
 * exists and refreshes usage, then ends after the next tick.
 */
package talnolor

import de.talnolor.spf.service.UsageTimer
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UsageTimerFlow(
    private val timer: UsageTimer?,
    private val referenceTime: Long?,
    private val viewModel: UsageViewModel,
) {
    fun build(): Flow<Int?> {
        return flow {
            if (timer == null || referenceTime == null) {
                emit(null)
                return@flow
            }

            if (isUsageEnded(viewModel.usageDetailsLiveData.value)) return@flow

            var minutes = viewModel.minutesSince(referenceTime, timer.isCountDown)
            emit(minutes)
            while (true) {
                if (timer.isCountDown && minutes == 0) {
                    val id = viewModel.orderData.value?.orderResponseDto?.orderItems?.firstOrNull()?.bookingInformation?.bookingId
                    if (id != null) {
                        viewModel.cancelRunner.cancelPreviousThenRun {
                            viewModel.cancelUsage(id)
                        }
                    }
                    viewModel.refreshUsage()
                }
                delay(1000L)
                // Checked after the delay, so a countdown at zero or below gets no further
                // emission.
                if (timer.isCountDown && minutes <= 0 || isUsageEnded(viewModel.usageDetailsLiveData.value)) {
                    break
                }
                minutes = viewModel.minutesSince(referenceTime, timer.isCountDown)
                emit(minutes)
            }
        }
    }
}
