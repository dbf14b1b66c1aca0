/*
 * Draws an outlined secondary button on top of RmvButton's clickable frame. The frame receives the
 * click handler and an enabled flag that is false while loading. The inner Row draws the rounded
 * background and border at a minimum height. The loading flag alone chooses between the optional
 * icon with its text and a looping Lottie animation. Both branches sit centred in the same Row, so
 * switching between them keeps the outline and background.
 */
package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.miravex.rmv30.design.theme.RmvTheme
import de.talnolor.android.R

/**
 * The outlined button beside [RmvButtonPrimaryDefault]. It ignores clicks while disabled or loading, draws a
 * [borderColor] outline on the secondary background, and replaces its icon and text with a looping animation while
 * loading.
 */
@Composable
fun RmvButtonSecondary(
	onClick: () -> Unit,
	modifier: Modifier = Modifier,
	borderColor: Color = RmvTheme.colors.button.border,
	icon: Painter? = null,
	text: String? = null,
	enabled: Boolean = true,
	loading: Boolean = false,
	interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
	// Combining the flags means a loading button takes no clicks even when enabled is true. The
	// interaction source still receives its presses.
	RmvButton(
		onClick,
		modifier,
		enabled && !loading,
		interactionSource,
	) {
		// One shape is used for both the clip and the border, so the background and the outline
		// share the same rounded corners.
		val shape = RouteOptionsTheme.shapes.button
		// The clip comes before the background so the fill is rounded. heightIn keeps the button
		// at least buttonMinHeight tall when the smaller animation replaces the text.
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.heightIn(min = RouteOptionsTheme.dimens.buttonMinHeight)
				.clip(shape)
				.background(color = RmvTheme.colors.button.secondaryWhiteBG)
				.border(width = 1.dp, color = borderColor, shape = shape),
			horizontalArrangement = Arrangement.Center,
			verticalAlignment = Alignment.CenterVertically,
		) {
			if (!loading) {
				// The icon and its spacer appear only together, so a button without an icon has no
				// leading gap.
				icon?.let {
					Icon(
						painter = it,
						contentDescription = null,
						modifier = Modifier.size(RouteOptionsTheme.dimens.buttonIconSize),
						tint = RmvTheme.colors.text.secondaryButtonOnCard
					)
					Spacer(modifier = Modifier.width(RouteOptionsTheme.dimens.buttonIconSpacing))
				}
				// A null text still gives a Text with an empty string, so an icon-only button
				// keeps the same layout.
				Text(
					text = text ?: "",
					color = RmvTheme.colors.text.secondaryButtonOnCard,
					style = RouteOptionsTheme.typography.button
				)
			} else {
				// The by delegate reads the composition state on each recomposition, so the
				// animation shows up once the raw resource has loaded.
				val composition by rememberLottieComposition(
					LottieCompositionSpec.RawRes(R.raw.haf_rmv_lottie_button_primary_loading)
				)
				// The animation is sized like the icon and loops until loading turns false and the
				// icon and text branch returns.
				LottieAnimation(
					composition = composition,
					modifier = Modifier.size(RouteOptionsTheme.dimens.buttonIconSize),
					iterations = LottieConstants.IterateForever
				)
			}
		}
	}
}
