/*
 * Shows a modal dialog for entering a coupon code and hands the code to the caller. The caller
 * owns whether the dialog is visible and whether an error is shown, and gets the typed code
 * through callbacks. The dialog filters keystrokes to letters and digits but does not check the
 * code itself. Any error flag and message come back in from the caller on the next recomposition.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.appbar.CloseableAppBar
import com.miravex.rmv30.design.compond.button.RmvButton
import com.miravex.rmv30.design.compond.button.RmvButtonConfig
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape
import com.miravex.rmv30.design.text.input.FloatingLabelTextField
import com.miravex.rmv30.design.theme.LocalColorSystem
import com.miravex.rmv30.design.theme.LocalTypography
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.legacy.design.R

// Coupon codes may only contain ASCII letters and digits.
private val ALLOWED_CHARACTERS = "^[a-zA-Z0-9]*$".toRegex()

/**
 * Every way of closing the dialog calls onDismiss: back press, tap outside, or the app bar close
 * button. Only the button calls onAddCoupon. The caller must flip showDialog to hide it.
 */
@Composable
fun CouponDialog(
    showDialog: Boolean,
    couponErrorState: Boolean,
    errorText: String,
    onDismiss: () -> Unit,
    onAddCoupon: (couponCode: String) -> Unit
) {
    // The text is remembered outside the showDialog check, so it survives the dialog being hidden
    // and shown again while this composable stays in composition.
    var couponText by remember { mutableStateOf("") }
    if (showDialog) {
        // With usePlatformDefaultWidth set to false, the Surface's fillMaxWidth spans the window
        // minus Grid.TWO on each side, instead of the platform's narrower default dialog width.
        Dialog(
            onDismissRequest = onDismiss, properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // These locals are read inside the Dialog lambda, which composes in its own window but
            // still sees the theme's composition locals.
            val typography = LocalTypography.current
            val colors = LocalColorSystem.current
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = Grid.TWO), shape = RmvRoundedCornerShape.SixTeen,
                color = colors.bg.content,
                elevation = Grid.ONE
            ) {
                Column(modifier = Modifier) {
                    CloseableAppBar(
                        modifier = Modifier.fillMaxWidth(),
                        title = stringResource(id = R.string.d_ticket_coupon_dialog_title),
                        onCloseClick = { onDismiss() },
                    )
                    Column(
                        modifier = Modifier.padding(
                            vertical = Grid.TWO,
                            horizontal = Grid.TWO_HALF
                        )
                    ) {
                        Text(
                            text = stringResource(id = R.string.d_ticket_coupon_dialog_message),
                            modifier = Modifier.fillMaxWidth(),
                            style = typography.RMV_Copy2Reg16Px,
                            color = colors.text.body,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(modifier = Modifier.height(Grid.THREE))
                        // A new value is kept only if the whole string matches. Typing "AB12" is
                        // accepted. Pasting "AB-1" is dropped entirely, so the field keeps its
                        // previous text rather than stripping the hyphen. The pattern also matches
                        // an empty string, so clearing the field works.
                        FloatingLabelTextField(
                            modifier = Modifier.fillMaxWidth(),
                            value = couponText,
                            onValueChange = {
                                if (it.matches(ALLOWED_CHARACTERS))
                                    couponText = it
                            },
                            hintText = stringResource(id = R.string.d_ticket_coupon_dialog_hint_text),
                            isError = couponErrorState,
                            errorText = errorText,
                            onClear = { couponText = "" },
                        )
                        Spacer(modifier = Modifier.height(Grid.TWO))
                        // The button is always enabled, so onAddCoupon may receive an empty
                        // string. The caller decides how to treat that.
                        RmvButton(
                            modifier = Modifier
                                .padding(top = Grid.ONE_HALF)
                                .fillMaxWidth(),
                            config = RmvButtonConfig.Primary(
                                label = stringResource(id = R.string.d_ticket_coupon_dialog_cta)
                            ),
                            enabled = true,
                            onClick = { onAddCoupon(couponText) }
                        )
                    }
                }
            }

        }
    }
}

/**
 * Renders the dialog already open, with no error, in both light and dark themes.
 */
@PreviewLightDark
@Composable
fun PreviewCouponCodeDialog() {
    RmvTheme {
        CouponDialog(
            showDialog = true,
            couponErrorState = false,
            errorText = "",
            onDismiss = {},
            onAddCoupon = {}
        )
    }
}
