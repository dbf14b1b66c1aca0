/*
 * Builds the long-press menu for a suggestion as a full-width column: an optional first button and
 * a remove button that is always shown. isEdit switches the icons and labels between editing an
 * existing favorite and the search-history wording.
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

@Composable
fun RmvSuggestionLongClickDialogContent(
    isEdit: Boolean,
    showReverse: Boolean,
    onReverse: () -> Unit,
    onRemove: () -> Unit,
) {
    Column {
        // When showReverse is false, the menu holds only the remove entry.
        if (showReverse)
            // When isEdit is false, this button offers to save the entry as a favorite and shows
            // the active favorite icon.
            MenuButton(onClick = onReverse, modifier = Modifier.fillMaxWidth(), icon = painterResource(if (isEdit) R.drawable.haf_rmv_icon_24_edit else R.drawable.haf_rmv_icon_24_favorite_active), text = stringResource(if (isEdit) R.string.haf_rmv_long_press_on_favorites_edit_favorite else R.string.haf_rmv_long_press_on_search_history_add_favorite), horizontalArrangement = Arrangement.Start)
        MenuButton(onClick = onRemove, modifier = Modifier.fillMaxWidth(), icon = painterResource(R.drawable.haf_rmv_icon_24_remove), text = stringResource(if (isEdit) R.string.haf_rmv_long_press_on_favorites_remove_favorite else R.string.haf_rmv_long_press_on_search_history_remove_entry), horizontalArrangement = Arrangement.Start)
    }
}
