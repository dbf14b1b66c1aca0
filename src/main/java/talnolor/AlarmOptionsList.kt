package talnolor

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.talnolor.android.R

/**
 * The actions of one alarm, one row each, in the order the dialog passes them: showing its connection details or
 * connections (under [showConnectionsTitle]), editing it, pausing or reactivating it ([isPaused] picks the text) and
 * deleting it (the last callback, which the dialog answers with the result's delete flag).
 */
@Composable
fun AlarmOptionsList(
    showConnectionsTitle: String,
    isPaused: Boolean,
    onDetailsClick: () -> Unit,
    onEditClick: () -> Unit,
    onPauseClick: () -> Unit,
    onShowConnectionsClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        AlarmOptionRow(showConnectionsTitle, onDetailsClick)
        AlarmOptionRow(stringResource(R.string.haf_text_push_edit), onEditClick)
        AlarmOptionRow(
            stringResource(if (isPaused) R.string.haf_rmv_my_alarms_option_resume else R.string.haf_rmv_my_alarms_option_pause),
            onPauseClick
        )
        AlarmOptionRow(stringResource(R.string.haf_text_push_delete_abo), onShowConnectionsClick)
    }
}

@Composable
private fun AlarmOptionRow(text: String, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Text(text)
    }
}
