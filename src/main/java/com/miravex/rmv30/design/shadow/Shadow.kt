/*
 * Builds a shadow whose size comes from the Grid.TWO unit and whose colour comes from the theme,
 * with the caller's alpha; reading RmvTheme requires a composable context.
 */
package com.miravex.rmv30.design.shadow

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.shadow.Shadow

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme

@Composable
fun blueSmallShadow(
    shadowAlpha: Float
): Shadow {

    return Shadow(
        Grid.TWO,
        RmvTheme.colors.shadow.blueSmall,
        Grid.TWO,
        alpha = shadowAlpha,
    )
}
