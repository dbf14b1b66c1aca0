/*
 * Compose buttons for the design system, all built on the Material Button, with icon resources
 * drawn before and after the label. The deprecated RmvPrimaryButton taking a string resource
 * resolves the text and delegates to the String overload, which installs a ripple indication and
 * draws primary colors. RmvButton reads the RmvButtonConfig subtype three times: to pick the color
 * bundle, to pick the sizing modifier, and to pick whether a label or a single icon is drawn.
 * RmvTertiaryButton reuses the blue secondary colors, and the preview renders every variant under
 * each theme value.
 */
package com.miravex.rmv30.design.compond.button

import androidx.annotation.StringRes
import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.R
import com.miravex.rmv30.design.preview.RmvThemeLightDarkPreview
import com.miravex.rmv30.design.preview.ThemeProvider
import com.miravex.rmv30.design.theme.LocalColorSystem
import com.miravex.rmv30.design.theme.LocalTypography
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.toast.showToast

@Deprecated("Use RmvButton")
@Composable
fun RmvPrimaryButton(
        modifier: Modifier = Modifier,
        @StringRes text: Int,
        textAlign: TextAlign = TextAlign.Center,
        enabled: Boolean = true,
        indication: Indication = RmvTheme.ripples.primary,
        leadingIconId: Int? = null,
        trailingIconId: Int? = null,
        onClick: () -> Unit
) {
    // Resolves the resource id to a String during composition and forwards every other argument
    // unchanged, so both overloads always draw the same button.
    RmvPrimaryButton(
            modifier = modifier,
            text = stringResource(text),
            textAlign = textAlign,
            enabled = enabled,
            indication = indication,
            leadingIconId = leadingIconId,
            trailingIconId = trailingIconId,
            onClick = onClick,
    )
}

/**
 * Legacy primary button that overrides the ambient LocalIndication with the caller's indication,
 * which defaults to the theme's primary ripple.
 */
@Deprecated("Use RmvButton")
@Composable
fun RmvPrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    textAlign: TextAlign = TextAlign.Center,
    enabled: Boolean = true,
    indication: Indication = RmvTheme.ripples.primary,
    leadingIconId: Int? = null,
    trailingIconId: Int? = null,
    onClick: () -> Unit
) {
    // The bundle supplies elevation, container colors and icon tint for the given enabled state,
    // so a disabled button changes look without any extra branching here.
    val colors = RmvButtonDefaults.primaryButtonDefault(enabled)
    // LocalIndication is set only for the Button subtree, so the custom ripple never leaks to
    // sibling composables.
    CompositionLocalProvider(
        LocalIndication provides indication
    ) {
        // Content padding is left at the Material default here, unlike RmvButton, which takes it
        // from the color bundle.
        Button(
            onClick = onClick,
            modifier = modifier.height(Grid.SEVEN),
            enabled = enabled,
            elevation = colors.elevation,
            shape = RmvButtonDefaults.cornerShape,
            colors = colors.buttonColors
        ) {
            // Button content is laid out as a row, so each optional icon and its Spacer sit beside
            // the label; an icon id of null draws neither.
            if (leadingIconId != null) {
                Icon(
                        painter = painterResource(leadingIconId),
                        contentDescription = null,
                        tint = colors.iconColor
                )
                Spacer(modifier = Modifier.width(Grid.ONE))
            }
            // The label color is read straight from the theme's primary-button text color rather
            // than from the bundle, so it does not change when enabled is false.
            Text(
                    text = text,
                    color = LocalColorSystem.current.text.primaryButton,
                    textAlign = textAlign,
                    style = LocalTypography.current.RMV_Copy2Bold16Px
            )
            // Spacer comes before the trailing icon to mirror the leading side, keeping a gap of
            // Grid.ONE on whichever side holds an icon.
            if (trailingIconId != null) {
                Spacer(modifier = Modifier.width(Grid.ONE))
                Icon(
                        painter = painterResource(trailingIconId),
                        contentDescription = null,
                        tint = colors.iconColor
                )
            }
        }
    }
}


/**
 * Preferred button: the config holds the variant and its label or icon id, and the default config
 * draws a primary button labelled "Ok".
 */
@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
@Composable
fun RmvButton(
        modifier: Modifier = Modifier,
        config: RmvButtonConfig = RmvButtonConfig.Primary("Ok"),
        textAlign: TextAlign = TextAlign.Center,
        enabled: Boolean = true,
        leadingIconId: Int? = null,
        trailingIconId: Int? = null,
        onClick: () -> Unit
) {
    // Primary and Secondary cover every config here, as this when is used as a value without an
    // else branch; secondary defaults also receive the config, so each secondary subtype can get
    // its own colors.
    val colors =
            when (config) {
                is RmvButtonConfig.Primary -> RmvButtonDefaults.primaryButtonDefault(enabled)
                is RmvButtonConfig.Secondary -> RmvButtonDefaults.secondaryButtonDefaults(enabled, config)
            }

    // Only the icon-only white variant is a fixed 48.dp square; every other variant keeps a fixed
    // height of Grid.SEVEN and lets the caller's modifier set the width.
    val buttonModifier =
            when (config) {
                is RmvButtonConfig.Secondary.White.Icon -> modifier.size(48.dp)
                else -> modifier.height(Grid.SEVEN)
            }

    // Unlike the legacy buttons, no LocalIndication is provided here, so the ripple comes from the
    // surrounding composition.
    Button(
            onClick = onClick,
            modifier = buttonModifier,
            enabled = enabled,
            elevation = colors.elevation,
            shape = RmvButtonDefaults.cornerShape,
            colors = colors.buttonColors,
            contentPadding = colors.contentPadding
    ) {
        // Leading and trailing icons are drawn for every config, including the icon-only variant,
        // so passing them there widens its content inside the fixed 48.dp box.
        if (leadingIconId != null) {
            Icon(
                    painter = painterResource(leadingIconId),
                    contentDescription = null,
                    tint = colors.iconColor
            )
            Spacer(modifier = Modifier.width(Grid.ONE))
        }
        // Picks the center content by config subtype; the three text branches are identical and
        // differ only in which subtype supplies label.
        when (config) {
            is RmvButtonConfig.Secondary.White.Icon -> {
                // Icon-only button keeps its fixed 48dp size without the minimum touch target padding
                CompositionLocalProvider(
                        LocalMinimumInteractiveComponentEnforcement provides false
                ) {
                    // The icon-only variant tints its icon with the theme's primary icon color,
                    // not the bundle's iconColor, so its tint does not follow the enabled state.
                    Icon(
                            painter = painterResource(config.id),
                            contentDescription = null,
                            tint = LocalColorSystem.current.icon.primary
                    )
                }
            }
            is RmvButtonConfig.Primary -> {
                // Text colour comes from the bundle, so in this composable a disabled label
                // changes along with the container.
                Text(
                        text = config.label,
                        color = colors.textColor,
                        textAlign = textAlign,
                        style = LocalTypography.current.RMV_Copy2Bold16Px
                )
            }
            is RmvButtonConfig.Secondary.White.Standard -> {
                Text(
                        text = config.label,
                        color = colors.textColor,
                        textAlign = textAlign,
                        style = LocalTypography.current.RMV_Copy2Bold16Px
                )
            }
            is RmvButtonConfig.Secondary.Blue -> {
                Text(
                        text = config.label,
                        color = colors.textColor,
                        textAlign = textAlign,
                        style = LocalTypography.current.RMV_Copy2Bold16Px
                )
            }
        }

        // Same trailing rule as the leading side: the Spacer goes only between the content and an
        // icon that is present.
        if (trailingIconId != null) {
            Spacer(modifier = Modifier.width(Grid.ONE))
            Icon(
                    painter = painterResource(trailingIconId),
                    contentDescription = null,
                    tint = colors.iconColor
            )
        }
    }
}

/**
 * Legacy tertiary button, drawn with the blue secondary color bundle and the theme's tertiary
 * ripple.
 */
@Deprecated("")
@Composable
fun RmvTertiaryButton(
        modifier: Modifier = Modifier,
        text: String,
        textAlign: TextAlign = TextAlign.Center,
        enabled: Boolean = true,
        indication: Indication = RmvTheme.ripples.tertiary,
        leadingIconId: Int? = null,
        trailingIconId: Int? = null,
        onClick: () -> Unit
) {
    // The Blue config is built only to select blue secondary colors; its label is never shown,
    // because the text parameter is drawn instead.
    val colors = RmvButtonDefaults.secondaryButtonDefaults(enabled, RmvButtonConfig.Secondary.Blue("RmvTertiaryButton"))
    // As in RmvPrimaryButton, the indication is provided only to this Button.
    CompositionLocalProvider(
        LocalIndication provides indication
    ) {
        // No elevation argument is passed, so the Material Button default elevation applies rather
        // than the bundle's.
        Button(
            onClick = onClick,
            modifier = modifier.height(Grid.SEVEN),
            enabled = enabled,
            shape = RmvButtonDefaults.cornerShape,
            colors = colors.buttonColors
        ) {
            if (leadingIconId != null) {
                Icon(
                    painter = painterResource(leadingIconId),
                    contentDescription = "",
                    tint = colors.iconColor,
                )
                Spacer(modifier = Modifier.width(Grid.ONE))
            }
            // Label color is fixed to the theme's secondary-button-on-card text color, independent
            // of enabled.
            Text(
                text = text,
                color = LocalColorSystem.current.text.secondaryButtonOnCard,
                textAlign = textAlign,
                style = LocalTypography.current.RMV_Copy2Bold16Px
            )
            if (trailingIconId != null) {
                Spacer(modifier = Modifier.width(Grid.ONE))
                Icon(
                    painter = painterResource(trailingIconId),
                    contentDescription = "",
                    tint = colors.iconColor,
                )
            }
        }
    }
}

/**
 * Renders once for each Boolean the provider supplies, wrapping the content in the matching light
 * or dark theme.
 */
@Preview(showBackground = true, backgroundColor = 0xFF)
@Composable
fun PreviewButton(@PreviewParameter(provider = ThemeProvider::class) isDarkTheme: Boolean) {
    RmvThemeLightDarkPreview(isDarkTheme) {
        val context = LocalContext.current
        // Run in an effect keyed on the theme flag, so a toast with the current theme flag is shown
        // once when this preview enters composition or the flag changes.
        LaunchedEffect(isDarkTheme) {
            showToast(context, "Is Darkmode $isDarkTheme")
        }
        // The Surface paints the theme's content background so button colors are judged against
        // the real page background.
        Surface(color = LocalColorSystem.current.bg.content) {
            Column(modifier = Modifier.padding(16.dp)) {
                Grid.ONE.VSpacer()

                // Each group shows a plain button, a leading icon, a trailing icon and a disabled
                // state, with a Grid.ONE spacer between groups.
                RmvPrimaryButton(
                    enabled = true,
                    modifier = Modifier.fillMaxWidth(),
                    text = "Primary Button",
                    onClick = {},
                )

                RmvPrimaryButton(
                    enabled = true,
                    modifier = Modifier.fillMaxWidth(),
                    text = "Primary Button - leading",
                    leadingIconId = R.drawable.ic_arrow_left,
                    onClick = {},
                )

                RmvPrimaryButton(
                    enabled = true,
                    modifier = Modifier.fillMaxWidth(),
                    text = "Primary Button - trailing",
                    trailingIconId = R.drawable.ic_checked_circle,
                    onClick = {},
                )

                // The disabled case also carries a trailing icon, so the bundle's disabled icon
                // tint can be checked.
                RmvPrimaryButton(
                    enabled = false,
                    modifier = Modifier.fillMaxWidth(),
                    text = "Primary Button - disabled",
                    trailingIconId = R.drawable.ic_checked_circle,
                    onClick = {},
                )

                Grid.ONE.VSpacer()

                // The white standard, white icon and blue groups come from RmvSecondaryButton and
                // are shown with the same set of cases.
                RmvSecondaryButton.White.Standard(
                    enabled = true,
                    modifier = Modifier.fillMaxWidth(),
                    text = "White Standard Button",
                    onClick = {},
                )

                RmvSecondaryButton.White.Standard(
                    enabled = true,
                    modifier = Modifier.fillMaxWidth(),
                    text = "White Standard with leading icon",
                    leadingIconId = R.drawable.ic_arrow_left,
                    onClick = {},
                )

                RmvSecondaryButton.White.Standard(
                    enabled = true,
                    modifier = Modifier.fillMaxWidth(),
                    text = "White Standard - trailing icon",
                    trailingIconId = R.drawable.ic_arrow_right,
                    onClick = {},
                )

                RmvSecondaryButton.White.Standard(
                    enabled = false,
                    modifier = Modifier.fillMaxWidth(),
                    text = "White Standard - Disabled",
                    trailingIconId = R.drawable.ic_arrow_right,
                    onClick = {},
                )

                Grid.ONE.VSpacer()

                // Icon-only buttons get no modifier and no label and are shown enabled and
                // disabled, so only the fixed square and the icon tint are compared.
                RmvSecondaryButton.White.Icon(
                    enabled = true,
                    onClick = {},
                    icon = R.drawable.ic_delete_outline,
                )

                RmvSecondaryButton.White.Icon(
                    enabled = false,
                    onClick = {},
                    icon = R.drawable.ic_delete_outline,
                )

                Grid.ONE.VSpacer()

                // The blue group shows the same colors that RmvTertiaryButton reuses.
                RmvSecondaryButton.Blue(
                    enabled = true,
                    modifier = Modifier.fillMaxWidth(),
                    text = "Blue Button",
                    onClick = {},
                )

                RmvSecondaryButton.Blue(
                    enabled = true,
                    modifier = Modifier.fillMaxWidth(),
                    text = "Blue Button - leading icon",
                    leadingIconId = R.drawable.ic_arrow_left,
                    onClick = {},
                )

                RmvSecondaryButton.Blue(
                    enabled = true,
                    modifier = Modifier.fillMaxWidth(),
                    text = "Blue Button - trailing icon",
                    trailingIconId = R.drawable.ic_arrow_right,
                    onClick = {},
                )

                RmvSecondaryButton.Blue(
                    enabled = false,
                    modifier = Modifier.fillMaxWidth(),
                    text = "Blue Button - Disabled",
                    trailingIconId = R.drawable.ic_arrow_right,
                    onClick = {},
                )

            }
        }
    }
}
