/*
 * Lays out a vertical column of three full-width, centered link buttons for saving to the
 * calendar, sharing the travel plan and setting an alarm. Each button calls the matching lambda
 * supplied by the caller.
 */
package talnolor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.talnolor.android.R

/**
 * The modifier parameter applies only to the outer Column; each button builds its own fillMaxWidth
 * modifier.
 */
@Composable
fun OptionsDialogContent(
    modifier: Modifier = Modifier,
    isSetAlarmVisible: Boolean,
    onCalendarClick: () -> Unit,
    onShareClick: () -> Unit,
    onSetAlarmClick: () -> Unit

) = Column(modifier = modifier) {
    RmvButtonTextLink(modifier = Modifier.fillMaxWidth(),
        onClick = onCalendarClick,
        iconName = painterResource(R.drawable.haf_rmv_icon_24_calendar_default),
        text = stringResource(R.string.haf_rmv_save_to_calendar),
        arrangement = Arrangement.Center)

    RmvButtonTextLink(modifier = Modifier.fillMaxWidth(),
        onClick = onShareClick,
        iconName = painterResource(R.drawable.haf_rmv_icon_24_share_outline_android),
        text = stringResource(R.string.haf_rmv_share_travel_plan),
        arrangement = Arrangement.Center)

    // isSetAlarmVisible is passed as enabled, so this button is always shown and the flag only
    // controls whether it can be used. It is also the only button with a subtitle.
    RmvButtonTextLink(modifier = Modifier.fillMaxWidth(),
        onClick = onSetAlarmClick,
        iconName = painterResource(R.drawable.haf_rmv_icon_24_notification_alert),
        text = stringResource(R.string.haf_rmv_set_alarm),
        subText = stringResource(R.string.haf_rmv_set_alarm_subtitle_single_connection),
        arrangement = Arrangement.Center,
        enabled = isSetAlarmVisible)
}
