/*
 * Waits out the rest of the configured minimum splash time, counted from this task's creation. The
 * wait is skipped when a splash-enabled launch carries the get-stop action.
 */
package talnolor

import de.talnolor.utils.DateTimeUtils
import kotlinx.coroutines.delay

internal class SplashDelayAction : AbstractPriorityTask(TaskPriority.HIGH) {
    override suspend fun execute(componentContext: ComponentContext) {
        // For example, a 2000 ms minimum with 500 ms elapsed waits 1500 ms.
        var delayMs = AppConfig.instance.getLong("SHOW_SPLASH_MIN_MILLISEC", 0)
                .minus(DateTimeUtils.currentTimeMillis.minus(startTimeMillis))
        if (AppConfig.instance.getBoolean("SHOW_SPLASH", false)) {
            componentContext.getIntent()?.let { intent ->
                if ("de.talnolor.android.ACTION_GET_STOP" == intent.action) {
                    delayMs = 0
                }
            }
        }

        if (delayMs > 0) {
            delay(delayMs)
        }
    }

    private val startTimeMillis = DateTimeUtils.currentTimeMillis
}
