/*
 * Shows a Material modal bottom sheet inside a full-screen box. The box's background fades between
 * transparent and the theme scrim depending on whether the sheet is hidden. A tap on the box,
 * which has no ripple indication, calls content. The box therefore does the dimming and the
 * outside-tap handling itself, while the sheet draws no scrim of its own and ignores swipe
 * gestures.
 */
package talnolor

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheet(
    sheetState: ModalBottomSheetState,
    elevation: Dp,
    content: () -> Unit,
    sheetContent: @Composable ColumnScope.() -> Unit
) {
    // The color animates, so the dim fades in or out as the sheet's current value changes to or
    // from Hidden.
    val dimmerColor by animateColorAsState(
        targetValue = if (sheetState.currentValue == ModalBottomSheetValue.Hidden) Color.Transparent else LocalRmvColors.current.scrim,
        label = "dimmerColor"
    )

    // Tapping the dimmed area around the sheet invokes [content]
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(dimmerColor)
            .semantics { }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { content() }
            )
    ) {
        // With sheet gestures disabled the sheet cannot be dragged away. The elevation value sets
        // the radius of the two top corners, and the empty content lambda means the layout draws
        // nothing behind the sheet.
        ModalBottomSheetLayout(
            sheetContent = sheetContent,
            modifier = Modifier.padding(
                top = LocalRmvDimensions.current.sheetTopPadding
            ),
            sheetState = sheetState,
            sheetGesturesEnabled = false,
            sheetShape = RoundedCornerShape(
                topStart = elevation,
                topEnd = elevation
            ),
            sheetBackgroundColor = LocalSheetBackgroundColor.current,
            scrimColor = Color.Unspecified,
            content = {}
        )
    }
}
