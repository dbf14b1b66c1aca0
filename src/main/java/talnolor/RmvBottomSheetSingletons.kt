package talnolor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.talnolor.rmv.ui.theme.RmvTheme

/**
 * Holds shared composable lambdas for bottom sheets: an empty block, a centred placeholder text
 * spanning the width, and a bottom sheet that opens showing that placeholder at the theme's sheet
 * size.
 */
object RmvBottomSheetSingletons {
    val emptyContent: @Composable () -> Unit = {}

    val sheetContentComposable: @Composable ColumnScope.() -> Unit = {
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Text("Sheet Content")
        }
    }

    /**
     * The sheet state is remembered across recompositions and starts Expanded, so the sheet is
     * already open when first shown.
     */
    @OptIn(ExperimentalMaterialApi::class)
    val expandedSheet: @Composable () -> Unit = {
        BaseBottomSheet(
            rememberModalBottomSheetState(ModalBottomSheetValue.Expanded),
            RmvTheme.dimensions.bottomSheetSize,
            {},
            sheetContentComposable,
        )
    }
}
