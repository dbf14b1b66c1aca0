/*
 * Composables for a modal dialog: RmvBaseDialog draws a full-screen overlay and places an
 * RmvDialogCard on top of it. The card is a Surface, padded and capped in width, that holds the
 * caller's content and, if asked, a close button. The visible flag drives two animations that
 * slide the card down and fade it out. The same onClose lambda serves the backdrop tap and the
 * close button.
 */
package talnolor

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.talnolor.android.R
import de.talnolor.rmv.ui.theme.RmvTheme

/**
 * Card which shows the dialog content, optionally with a close button in its top end corner
 */
@Composable
internal fun BoxScope.RmvDialogCard(
    modifier: Modifier = Modifier,
    showCloseButton: Boolean = false,
    alignment: Alignment,
    onClose: () -> Unit,
    content: @Composable () -> Unit
) {
    // The card's spacing, colour and elevation come from RouteOptionsTheme, while the close button
    // below takes its size and padding from RmvTheme.
    Surface(
        modifier = modifier
            .align(alignment)
            .padding(
                horizontal = RouteOptionsTheme.dimensions.dialogPaddingHorizontal, vertical = RouteOptionsTheme.dimensions.dialogPaddingVertical,
            )
            .widthIn(max = 557.dp), color = RouteOptionsTheme.colors.surface,
        elevation = RouteOptionsTheme.dimensions.dialogElevation
    ) {
        // With showCloseButton false the card holds only the content box and onClose is never
        // called from inside the card.
        if (showCloseButton) {
            CloseButton(
                onClick = onClose,
                modifier = Modifier
                    .padding(RmvTheme.dimensions.closeButtonPadding)
                    .size(RmvTheme.dimensions.closeButtonSize)
                    .align(Alignment.TopEnd),
                content = { Icon(painterResource(R.drawable.haf_rmv_icon_24_close_cross), stringResource(R.string.haf_rmv_alt_text_close_dialog)) })
        }
        // Content padding is the same on start, top and end, and uses a separate value for the
        // bottom.
        Box(
            modifier = Modifier.padding(
                start = RouteOptionsTheme.dimensions.dialogContentPadding,
                top = RouteOptionsTheme.dimensions.dialogContentPadding,
                end = RouteOptionsTheme.dimensions.dialogContentPadding,
                bottom = RouteOptionsTheme.dimensions.dialogContentPaddingBottom,
            )
        ) {
            content()
        }
    }
}

/**
 * A base dialog which implements shared behavior of dialogs
 *
 * @param closable If true, clicking the background closes the dialog
 * @param modifier The modifier to be applied to the dialog card
 * @param visible If false, the dialog is shifted down and faded out; changes are animated
 * @param alignment The alignment of the dialog card on the screen
 * @param onClose A lambda which is called to close the dialog
 */
@Composable
fun RmvBaseDialog(
    closable: Boolean,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    showCloseButton: Boolean = false,
    alignment: Alignment = Alignment.Center,
    onClose: () -> Unit,
    content: @Composable () -> Unit
) {
    // Hidden dialogs sit 80.dp below their place; showing one animates the offset from 80.dp to
    // 0.dp with a medium-bouncy spring, so the card overshoots slightly before settling.
    val bounce by animateDpAsState(
        targetValue = if (visible) 0.dp else 80.dp,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = 200f,
        ),
        label = "dialogBounce"
    )
    // The fade runs with the default animation spec, separate from the spring above, so slide and
    // fade need not end together.
    val alpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        label = "dialogAlpha"
    )
    // The string is read here because stringResource is composable and cannot be called inside the
    // semantics block below.
    val closeDescription = stringResource(R.string.haf_rmv_alt_text_close_dialog)

    Box(modifier = Modifier.fillMaxSize()) {
        // The overlay colour does not depend on visible, so only the card fades while the backdrop
        // stays drawn.
        var backdropModifier = Modifier
            .fillMaxSize()
            .background(color = RmvTheme.colors.overlay)
        // When closable is false the backdrop has no click handler and no description, so tapping
        // outside the card does nothing.
        if (closable) {
            backdropModifier = backdropModifier
                .semantics { contentDescription = closeDescription }
                .clickable(onClick = onClose)
        }

        // The backdrop is placed before the card in the same Box, so the card is drawn on top of
        // it.
        Box(modifier = backdropModifier) {}

        RmvDialogCard(
            modifier = modifier
                .offset(y = bounce)
                .alpha(alpha),
            showCloseButton = showCloseButton,
            alignment = alignment,
            onClose = onClose,
            content = content,
        )
    }
}
