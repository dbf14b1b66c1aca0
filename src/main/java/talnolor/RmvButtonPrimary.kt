/*
 * Draws a primary button: RmvButtonPrimaryDefault hands the click to RmvButton, which is enabled
 * only when the button is enabled and not loading, and fills it with RmvPrimaryButtonContent. The
 * content uses a themed shape, inverted on request, for both the shadow and the clip. Inside, an
 * optional icon with spacing and the label sit centred on the primary background. While loading, a
 * looping Lottie animation takes their place, and while disabled a translucent overlay covers the
 * whole box.
 */
package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import de.talnolor.android.R

@Composable
fun RmvButtonPrimaryDefault(
	onClick: () -> Unit,
	modifier: Modifier = Modifier,
	icon: Painter? = null,
	text: String? = null,
	enabled: Boolean = true,
	loading: Boolean = false,
	interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
	inverted: Boolean = false,
) {
	// Clicks are blocked while loading as well as while disabled, but the content still gets both
	// flags apart. With enabled = true and loading = true, RmvButton receives false and the
	// spinner shows, but the disabled overlay does not.
	RmvButton(
		onClick,
		modifier,
		enabled && !loading,
		interactionSource,
	) {
		RmvPrimaryButtonContent(
			icon = icon,
			text = text,
			enabled = enabled,
			loading = loading,
			inverted = inverted
		)
	}
}

@Composable
fun RmvPrimaryButtonContent(
	icon: Painter?,
	text: String?,
	enabled: Boolean,
	loading: Boolean,
	inverted: Boolean,
	modifier: Modifier = Modifier,
) {
	// The same shape feeds both shadow and clip, so the shadow outline always matches the clipped
	// background.
	val buttonShape = if (inverted) {
		RouteOptionsTheme.shapes.buttonInverted
	} else {
		RouteOptionsTheme.shapes.button
	}

	Box(
		modifier = modifier
			.shadow(
				elevation = RouteOptionsTheme.dimens.buttonElevation,
				shape = buttonShape,
				ambientColor = RouteOptionsTheme.colors.buttonShadow,
				spotColor = RouteOptionsTheme.colors.buttonShadow,
			)
			.clip(
				shape = buttonShape
			),
		contentAlignment = Alignment.Center,
	) {
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.heightIn(min = RouteOptionsTheme.dimens.buttonMinHeight)
				.background(
					color = RouteOptionsTheme.colors.buttonPrimaryBackground
				),
			horizontalArrangement = Arrangement.Center,
			verticalAlignment = Alignment.CenterVertically,
		) {
			// The Spacer lives inside the let, so a button without an icon has no leading gap
			// before its text.
			if (!loading) {
				icon?.let {
					Icon(
						painter = it,
						contentDescription = null,
						modifier = Modifier.size(RouteOptionsTheme.dimens.buttonIconSize),
						tint = RouteOptionsTheme.colors.buttonPrimaryContent
					)
					Spacer(modifier = Modifier
						.width(RouteOptionsTheme.dimens.buttonIconSpacing))
				}
				// A null text renders as an empty string, so an icon-only button still lays out a
				// Text.
				Text(
					text = text ?: "",
					color = RouteOptionsTheme.colors.buttonPrimaryContent,
					style = RouteOptionsTheme.typography.button
				)
			} else {
				// The animation is loaded from a raw resource and sized like the icon. It loops
				// until loading turns false and this branch leaves the composition.
				val composition by rememberLottieComposition(
					LottieCompositionSpec.RawRes(
						R.raw.haf_rmv_lottie_button_primary_loading
					)
				)
				LottieAnimation(
					composition = composition,
					modifier = Modifier.size(RouteOptionsTheme.dimens.buttonIconSize),
					iterations = LottieConstants.IterateForever
				)
			}
		}
		// The overlay is declared after the Row, so it draws on top. matchParentSize covers the
		// Box without changing how the Box is measured.
		if (!enabled) {
			// Dims the whole button while it is disabled
			Box(
				modifier = Modifier
					.background(
						brush = SolidColor(RouteOptionsTheme.colors.disabledOverlay),
						alpha = .4f
					)
					.matchParentSize()
			)
		}
	}
}
