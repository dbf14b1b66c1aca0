/*
 * Renders the map settings sheet as a LazyColumn with a single item holding MapSettingsSheetBody,
 * passing every callback and value through unchanged and in the same order.
 */
package talnolor

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun MapSettingsSheetContent(
    sheetState: LazyListState,
    onDismissRequest: () -> Unit,
    onResetRequest: () -> Unit,
    onOptionChange: (String) -> Unit,
    styleIndex: Int,
    onFilterChange: (ByteArray?) -> Unit,
    context: Context,
    filterContent: @Composable () -> Unit,
    onSaveClick: () -> Unit
) {
    // The caller's sheetState controls scrolling, and the theme's horizontal padding wraps the
    // whole body.
    LazyColumn(
        modifier = Modifier.padding(horizontal = RmvTheme.dimensions.horizontalPadding),
        state = sheetState
    ) {
        item {
            MapSettingsSheetBody(
                onDismissRequest,
                onResetRequest,
                onOptionChange,
                styleIndex,
                onFilterChange,
                context,
                filterContent,
                onSaveClick
            )
        }
    }
}
