/*
 * Builds the styling bundle for small filter buttons from the theme's composition locals.
 * filterButtonDefault chooses between a filled green style for the selected state and a
 * transparent, outlined style for the unselected state. Both states share the same bold 14px text
 * style and the flat elevation built by elevation(). Everything here reads LocalColorSystem,
 * LocalTypography or ButtonDefaults, so it must be called during composition.
 */
package com.miravex.rmv30.design.filterbutton.small

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.miravex.rmv30.design.Border
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape
import com.miravex.rmv30.design.theme.LocalColorSystem
import com.miravex.rmv30.design.theme.LocalTypography

/**
 * Default shape, colors and elevation for small filter buttons.
 */
object FilterButtonDefaults {

    /**
     * Public so callers can give the button the shape that matches its outline, since
     * FilterButtonColors carries no shape.
     */
    val cornerShape = RmvRoundedCornerShape.sixTeen

    @Composable
    internal fun filterButtonDefault(
        isSelected: Boolean
    ): FilterButtonColors {

        val colorScheme = LocalColorSystem.current

        // Background and content colors are both activeGreen, so legible text depends on
        // textColor; no border is set, so borderStroke stays null.
        return if (isSelected) {
            FilterButtonColors(
                buttonColors = ButtonDefaults.buttonColors(
                    backgroundColor = colorScheme.bg.activeGreen,
                    contentColor = colorScheme.bg.activeGreen,
                    disabledBackgroundColor = colorScheme.bg.activeGreen,
                    disabledContentColor = colorScheme.system.danger
                ),
                textColor = colorScheme.text.mapButtonActive,
                textStyle = LocalTypography.current.RMV_Smalltext1Bold14Px,
                elevation = elevation()
            )
        } else {
            // All button colors are transparent, so only the border stroke outlines the button.
            FilterButtonColors(
                buttonColors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = Color.Transparent,
                    disabledContentColor = Color.Transparent,
                    disabledBackgroundColor = Color.Transparent
                ),
                textColor = colorScheme.text.mapButtonDefault,
                textStyle = LocalTypography.current.RMV_Smalltext1Bold14Px,
                borderStroke = BorderStroke(
                    Border.default,
                    colorScheme.button.border,
                ),
                elevation = elevation()
            )
        }
    }

    /**
     * Every state is zero, so the button never casts a shadow, even when pressed, hovered or
     * focused.
     */
    private val defaultElevation = Dp(0f)
    private val pressedElevation = Dp(0f)
    private val disabledElevation = Dp(0f)
    private val hoveredElevation = Dp(0f)
    private val focusedElevation = Dp(0f)

    /**
     * Composable because ButtonDefaults.elevation must run inside composition.
     */
    @Composable
    internal fun elevation() = ButtonDefaults.elevation(
        defaultElevation = defaultElevation,
        pressedElevation = pressedElevation,
        disabledElevation = disabledElevation,
        hoveredElevation = hoveredElevation,
        focusedElevation = focusedElevation
    )
}
