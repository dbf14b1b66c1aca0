/*
 * Keeps two composable lambdas for the control view layout: one that draws nothing, for places
 * that need an empty composable, and one that draws the close icon.
 */
package com.miravex.rmv30.design.controllview.layout

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.resources.R

object ComposableSingletonsControllViewLayoutKt {
    internal val `lambda$-199483857`: @Composable () -> Unit = @Composable {
        // Intentionally empty
    }

    internal val `lambda$-859135684`: @Composable () -> Unit = @Composable {
        // The icon takes the theme's primary icon tint, and the German text is the description
        // read out by accessibility services.
        Icon(
            painterResource(id = R.drawable.ic_close),
            contentDescription = "Kontrollansicht schließen",
            tint = RmvTheme.colors.icon.primary,
        )
    }
}
