/*
 * Builds the RmvButtonColors bundles (button colors, icon tint, text color, elevation and
 * sometimes content padding) that the design system's buttons use, chosen by button kind and
 * enabled state. Each resolver is composable and reads the theme's color system when it is called,
 * so its result follows whichever color system is provided at that point in the tree. The primary,
 * secondary and tertiary resolvers all get their elevation from the shared elevation() helper. The
 * secondary resolver branches first on the variant and then on enabled.
 */
package com.miravex.rmv30.design.compond.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.LocalColorSystem
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.compond.button.names.RmvButtonColors

/**
 * Holds the shared shape and elevation values and the per-kind color resolvers. Every resolver
 * must be called from composition because it reads composition locals.
 */
object RmvButtonDefaults {
    /**
     * Public, so callers can clip or outline with the same 14 dp radius that the buttons use on
     * all four corners.
     */
    val cornerShape: RoundedCornerShape = RoundedCornerShape(14.dp)
    /**
     * All five elevation states are 0 dp, so pressing, hovering or focusing never changes the
     * shadow and buttons stay flat in every state.
     */
    private val defaultElevation: Dp = 0.dp
    private val pressedElevation: Dp = 0.dp
    private val disabledElevation: Dp = 0.dp
    private val hoveredElevation: Dp = 0.dp
    private val focusedElevation: Dp = 0.dp


    /**
     * Composable because ButtonDefaults.elevation is composable. Every resolver below calls it, so
     * changing one of the private values above changes the elevation of every button kind at once.
     */
    @Composable
    internal fun elevation(): ButtonElevation {
        return ButtonDefaults.elevation(
            defaultElevation = defaultElevation,
            pressedElevation = pressedElevation,
            disabledElevation = disabledElevation,
            hoveredElevation = hoveredElevation,
            focusedElevation = focusedElevation
        )
    }

    @Composable
    internal fun primaryButtonDefault(enabled: Boolean): RmvButtonColors {
        // The when covers the Boolean with true and else. The two branches differ only in the
        // background passed to buttonColors, while the icon tint and text color stay the same.
        return when (enabled) {
            true -> {
                // Read inside the branch, so the theme lookup happens on every call and picks up
                // the nearest provided color system.
                val colorScheme = LocalColorSystem.current
                RmvButtonColors(
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorScheme.button.primaryBG,
                        contentColor = Color.Blue,
                        disabledContentColor = Color.Gray

                    ),
                    iconTint = colorScheme.text.primaryButton,
                    elevation = elevation(),
                    textColor = colorScheme.text.primaryButton
                )
            }

            else -> {
                val colorScheme = LocalColorSystem.current
                // In the disabled branch, the icon tint and text color are the same theme values
                // that the enabled branch uses.
                RmvButtonColors(
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Red,
                        contentColor = Color.Blue,
                        disabledContentColor = Color.Gray
                    ),
                    iconTint = colorScheme.text.primaryButton,
                    elevation = elevation(),
                    textColor = colorScheme.text.primaryButton
                )
            }
        }
    }

    /**
     * The type parameter picks the variant and enabled picks the state. Only the enabled White
     * branch sets contentPadding, so every other branch leaves it to the RmvButtonColors
     * constructor's default.
     */
    @Composable
    internal fun secondaryButtonDefaults(
        enabled: Boolean,type: RmvButtonConfig.Secondary
    ): RmvButtonColors {
        // Each inner return when returns from the function directly. This outer when has to name
        // every Secondary subtype the compiler knows of, which here is Blue and White.
        return when (type) {
            is RmvButtonConfig.Secondary.Blue -> {
                return when (enabled) {
                    true -> {
                        val colorScheme = LocalColorSystem.current
                        RmvButtonColors(
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorScheme.button.secondaryBlueBGOnCard,
                                contentColor = colorScheme.colorSolidDarkBlue,
                                disabledContentColor = Color.Gray

                            ),
                            iconTint = colorScheme.icon.primary,
                            elevation = elevation(),
                            textColor = colorScheme.text.secondaryButtonOnCard
                        )
                    }

                    else -> {
                        val colorScheme = LocalColorSystem.current
                        // In the disabled Blue state, the background and contentColor are both
                        // secondaryWhiteBG.
                        RmvButtonColors(
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorScheme.button.secondaryWhiteBG,
                                contentColor = colorScheme.button.secondaryWhiteBG,
                                disabledContentColor = Color.Gray
                            ),
                            iconTint = colorScheme.text.secondaryButtonOnCard,
                            elevation = elevation(),
                            textColor = colorScheme.text.secondaryButtonOnCard
                        )
                    }
                }
            }

            is RmvButtonConfig.Secondary.White -> {
                return when (enabled) {
                    true -> {
                        val colorScheme = LocalColorSystem.current
                        // The padding is chosen by subtype. For example, White.Icon gets
                        // PaddingValues(Grid.ZERO) on all four sides, so the icon fills the
                        // button, while any other White subtype gets Material's standard
                        // ButtonDefaults.ContentPadding.
                        RmvButtonColors(
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorScheme.button.secondaryWhiteBG,
                                contentColor = colorScheme.colorSolidDarkBlue,
                                disabledContentColor = Color.Gray
                            ),
                            iconTint = colorScheme.icon.primary,
                            elevation = elevation(),
                            textColor = colorScheme.text.secondaryButtonOnCard,
                            contentPadding = when (type) {
                                is RmvButtonConfig.Secondary.White.Icon -> PaddingValues(
                                    Grid.ZERO
                                )

                                else -> ButtonDefaults.ContentPadding
                            }
                        )
                    }

                    else -> {
                        val colorScheme = LocalColorSystem.current
                        // The disabled White state uses the blue-on-card background, and its
                        // textColor is taken from the button palette rather than the text palette.
                        RmvButtonColors(
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorScheme.button.secondaryBlueBGOnCard,
                                contentColor = colorScheme.colorSolidDarkBlue,
                                disabledContentColor = Color.Gray
                            ),
                            iconTint = colorScheme.icon.primary,
                            elevation = elevation(),
                            textColor = colorScheme.button.secondaryBlueBGOnCard
                        )
                    }
                }
            }
        }
    }

    /**
     * Reads colors through both RmvTheme.colors and LocalColorSystem.current. Both branches pass
     * the same buttonColors arguments.
     */
    @Composable
    internal fun tertiaryButtonDefaults(
        enabled: Boolean,
    ): RmvButtonColors {
        return when (enabled) {
            true -> RmvButtonColors(
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = RmvTheme.colors.button.secondaryBlueBGOnCard,
                    contentColor = RmvTheme.colors.colorSolidDarkBlue,
                    disabledContentColor = Color.Gray
                ),
                iconTint = LocalColorSystem.current.text.primaryButton,
                elevation = elevation(),
                textColor = LocalColorSystem.current.text.secondaryButtonOnCard
            )

            // The disabled branch differs from the enabled one in iconTint, which here is
            // text.secondaryButtonOnCard instead of text.primaryButton, and in textColor.
            false -> RmvButtonColors(
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = RmvTheme.colors.button.secondaryBlueBGOnCard,
                    contentColor = RmvTheme.colors.colorSolidDarkBlue,
                    disabledContentColor = Color.Gray
                ),
                iconTint = RmvTheme.colors.text.secondaryButtonOnCard,
                elevation = elevation(),
                textColor = LocalColorSystem.current.button.secondaryBlueBGOnCard,
            )
        }
    }
}
