/*
 * Builds a bottom-aligned, horizontally centred column of three full-width link buttons for adding
 * a via stop, opening route options and setting an alarm. The caller owns all state: a separate
 * boolean enables each button, filterActive decides whether the options button shows a subtitle,
 * and each click goes unchanged to its own callback.
 */
package talnolor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.talnolor.android.R

@Composable
fun OptionsDialogContent(
    modifier: Modifier = Modifier,
    alarmEnabled: Boolean,
    optionsEnabled: Boolean,
    filterActive: Boolean,
    addViaEnabled: Boolean,
    onAddViaClick: () -> Unit,
    onOptionsClick: () -> Unit,
    onSetAlarmClick: () -> Unit,
) {
    // Arrangement.Bottom pushes the buttons to the bottom of whatever height the caller's modifier
    // gives the column.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The add-via subtitle is passed whether or not the button is enabled.
        RmvButtonTextLink(
            modifier = Modifier.fillMaxWidth(),
            onClick = onAddViaClick,
            painter = painterResource(id = R.drawable.haf_rmv_icon_24_add_stop_fill),
            title = stringResource(id = R.string.haf_rmv_add_via),
            subtitle = stringResource(id = R.string.haf_rmv_add_via_max),
            arrangement = Arrangement.Center,
            enabled = addViaEnabled,
        )
        // The subtitle is null while no filter is active, so the highlight colour only matters
        // when the filter notice is passed.
        RmvButtonTextLink(
            modifier = Modifier.fillMaxWidth(),
            onClick = onOptionsClick,
            painter = painterResource(id = R.drawable.haf_rmv_icon_24_settings_options),
            title = stringResource(id = R.string.haf_rmv_route_options),
            subtitle = if (filterActive) stringResource(id = R.string.haf_rmv_filter_active_info) else null,
            arrangement = Arrangement.Center,
            enabled = optionsEnabled,
            subtitleColor = RmvTheme.colors.highlight,
        )
        // The alarm button always gets the multiple-connections subtitle; only its enabled state
        // varies.
        RmvButtonTextLink(
            modifier = Modifier.fillMaxWidth(),
            onClick = onSetAlarmClick,
            painter = painterResource(id = R.drawable.haf_rmv_icon_24_notification_alert),
            title = stringResource(id = R.string.haf_rmv_set_alarm),
            subtitle = stringResource(id = R.string.haf_rmv_set_alarm_subtitle_multiple_connections),
            arrangement = Arrangement.Center,
            enabled = alarmEnabled,
        )
    }

}
