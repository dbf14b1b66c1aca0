/*
 * Builds a themed modal bottom sheet on top of Material's ModalBottomSheetLayout, with a
 * caller-supplied header stacked above the sheet body and the main screen content drawn behind it.
 * The caller creates and owns the ModalBottomSheetState, so opening and closing the sheet is
 * driven from outside this function. A preview shows the layout inside RmvTheme with sample
 * content and a sheet that starts expanded.
 */
package com.miravex.rmv30.design.sheet

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import com.miravex.rmv30.design.compond.button.RmvButton
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.compond.button.RmvButtonConfig

/**
 * paddingValues has no default and is applied to the whole layout, so it insets the main content,
 * the sheet and the scrim together, not only the sheet.
 */
@Composable
fun RmvModalBottomSheetLayout(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues,
    sheetState: ModalBottomSheetState,
    sheetShape: Shape = RmvRoundedCornerShape.sixTeenTop,
    sheetHeader: @Composable () -> Unit,
    sheetContent: @Composable () -> Unit,
    mainContent: @Composable () -> Unit,
) {
    // The header is called before the body inside the sheet's column, so it always renders above
    // it. Swapping the two calls would swap their order.
    ModalBottomSheetLayout(
        sheetContent = {
            sheetHeader()
            sheetContent()
        },
        modifier = modifier
            .padding(paddingValues),
        sheetState = sheetState,
        sheetShape = sheetShape,
        scrimColor = RmvTheme.colors.misc.dimmer
    ) {
        // Main content stays underneath the sheet and is dimmed by the theme scrim color while the
        // sheet is shown.
        mainContent()
    }
}

@Preview
@Composable
fun PreviewModalBottomSheet() {
    // RmvTheme wraps the preview because the layout and sample text read colors and typography
    // from it.
    RmvTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues = PaddingValues(Grid.THREE)),
            contentAlignment = Alignment.BottomCenter

        ) {
            // Padding is applied twice, once by the outer Box and once by this layout, so the
            // sheet sits two Large spacing steps in from the preview edges. Starting Expanded
            // shows the sheet with no interaction. The 200 ms tween only takes effect when the
            // state animates to a new value.
            RmvModalBottomSheetLayout(
                paddingValues = PaddingValues(Grid.THREE),
                mainContent = {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(Grid.TEN),
                        contentAlignment = Alignment.Center
                    ) {
                        RmvButton(
                            onClick = {},
                            modifier = Modifier.height(Grid.SEVEN),
                            config = RmvButtonConfig.Primary("RmvModalBottomSheetLayout")
                        )
                    }
                },
                sheetHeader = {
                    com.miravex.rmv30.design.bottomsheet.header.BottomSheetHeader(
                        title = "Header Text",
                        trailingIcon = { }
                    )
                },
                sheetContent = {
                    Text(
                        text = "xyz",
                        color = RmvTheme.colors.text.body,
                        style = RmvTheme.typography.RMV_Copy2Reg16Px,
                    )
                },
                sheetState = rememberModalBottomSheetState(
                    initialValue = ModalBottomSheetValue.Expanded,
                    animationSpec = tween(
                        durationMillis = 200,
                        delayMillis = 0,
                        easing = FastOutSlowInEasing
                    )
                ),
            )
        }
    }

}
