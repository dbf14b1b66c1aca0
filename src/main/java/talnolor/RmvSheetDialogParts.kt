package talnolor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/*
 * The building blocks the base dialog (RmvDialogComposables) and the bottom sheet previews (RmvBottomSheetSingletons)
 * call.
 */

/** A dialog's close button: [content] (its icon) as an icon button that calls [onClick]. */
@Composable
fun CloseButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier, content = content)
}

/**
 * A modal bottom sheet in [sheetState] over [content]: [sheetContent] in a sheet whose top corners are rounded by
 * [cornerRadius].
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BaseBottomSheet(
    sheetState: ModalBottomSheetState,
    cornerRadius: Dp,
    content: @Composable () -> Unit,
    sheetContent: @Composable ColumnScope.() -> Unit,
) {
    ModalBottomSheetLayout(
        sheetContent = sheetContent,
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius),
        content = content,
    )
}
