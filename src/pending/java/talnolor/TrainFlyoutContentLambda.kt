/*
 * Adapts the calendar controls to a Compose content function taking a Composer and an int,
 * forwarding the captured arguments and change mask to TimeUtils.CalendarControls.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.talnolor.data.MyCalendar

class TrainFlyoutContentLambda(
    private val enabled: Boolean,
    private val calendar: MyCalendar,
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
    private val firstContent: @Composable () -> Unit,
    private val secondContent: @Composable () -> Unit,
    private val onThird: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        curid: Int
    ) {
        // The incoming int is ignored; bit 0 of the stored change mask is set and the mask is
        // normalized with updateChangedFlags before forwarding.
        TimeUtils.CalendarControls(
            enabled,
            calendar,
            onFirst,
            onSecond,
            firstContent,
            secondContent,
            onThird,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
