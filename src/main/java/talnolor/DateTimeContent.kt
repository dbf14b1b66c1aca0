package talnolor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import de.talnolor.android.R
import de.talnolor.data.MyCalendar

/*
 * The content of the sheet in which the departure board's moment and direction are chosen.
 */

/** A shortcut of the date sheet: the moment [minutes] from now. */
enum class TimeShiftAction(val minutes: Int) { PLUS_15(15), PLUS_30(30), PLUS_60(60) }

object TimeUtils {

    /**
     * The direction (departure or arrival, starting at [showDeparture]), the date and the time of [selectedTime]
     * (a click asks for a new one through [onDateClicked] and [onTimeClicked]), the shortcuts "now plus minutes"
     * ([onTimeShiftClicked]), and the buttons that take the moment ([onSelectMoment]) or close ([onCloseSheet]).
     */
    @Composable
    fun dateTimeContent(
        showDeparture: Boolean,
        selectedTime: MyCalendar,
        onDateClicked: () -> Unit,
        onTimeClicked: () -> Unit,
        onTimeShiftClicked: (TimeShiftAction, Boolean) -> Unit,
        onSelectMoment: (MyCalendar, Boolean) -> Unit,
        onCloseSheet: () -> Unit,
    ) {
        val context = LocalContext.current
        var departure by remember { mutableStateOf(showDeparture) }
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(selected = departure, onClick = { departure = true }, label = { Text(stringResource(R.string.haf_departure)) })
                FilterChip(selected = !departure, onClick = { departure = false }, label = { Text(stringResource(R.string.haf_arrival)) })
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = onDateClicked) { Text(TimeTextUtils.formatNiceDate(selectedTime, context, false)) }
                OutlinedButton(onClick = onTimeClicked) { Text(TimeTextUtils.formatTime(selectedTime, context)) }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TimeShiftAction.entries.forEach { action ->
                    TextButton(onClick = { onTimeShiftClicked(action, departure) }) {
                        Text(stringResource(R.string.h2_date_time_shift, action.minutes))
                    }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = onCloseSheet) { Text(stringResource(R.string.haf_cancel)) }
                Button(onClick = { onSelectMoment(selectedTime, departure) }) { Text(stringResource(R.string.haf_ok)) }
            }
        }
    }
}

/** The view models of [fragment]'s activity under the scope [scopeKey] ([LifecycleScopeRegistry.of]). */
fun contextViewModelProvider(fragment: Fragment, scopeKey: String): ViewModelProvider =
    LifecycleScopeRegistry.of(fragment.requireActivity(), fragment, scopeKey)
