package talnolor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import com.miravex.rmv30.design.Grid
import de.talnolor.android.R

/*
 * The entries of the application's preference store the start-booking hint reads and writes, and the hint's
 * content.
 */

/** How often the start-booking hint was closed. */
val RMV_START_BOOKING_DIALOG_SHOWN_COUNT: Preferences.Key<Long> = longPreferencesKey("rmv_start_booking_dialog_shown_count")

/** Set: the sharing link opens directly, without the start-booking hint. */
val SKIP_RMV_START_BOOKING_DIALOG: Preferences.Key<Boolean> = booleanPreferencesKey("skip_rmv_start_booking_dialog")

/**
 * The start-booking hint: booking through the provider ([onBookingClicked] with true) or cancel ([onCancelClicked]).
 * Once the booking succeeded ([bookingSuccess]) the booking button takes no more clicks.
 */
@Composable
fun RmvStartBookingHintDialogContent(
    bookingSuccess: Boolean,
    onBookingClicked: (Boolean) -> Unit,
    onCancelClicked: () -> Unit,
) {
    val typography = com.miravex.rmv30.design.theme.RmvTheme.typography
    val colors = com.miravex.rmv30.design.theme.RmvTheme.colors
    Column(modifier = Modifier.fillMaxWidth().padding(Grid.TWO)) {
        Text(
            text = stringResource(R.string.haf_rmv_sharing_bottom_sheet_book_via_provider),
            color = colors.text.subline,
            style = typography.RMV_Copy2Bold16Px,
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onCancelClicked) {
                Text(text = stringResource(R.string.haf_cancel), color = colors.text.linkDefault, style = typography.RMV_Copy2Bold16Px)
            }
            TextButton(onClick = { onBookingClicked(true) }, enabled = !bookingSuccess) {
                Text(text = stringResource(R.string.haf_ok), color = colors.text.linkDefault, style = typography.RMV_Copy2Bold16Px)
            }
        }
    }
}
