/*
 * Placeholder icon of the header previews: the close icon, tinted with the theme's primary icon
 * colour.
 */
package com.miravex.rmv30.design.bottomsheet.header

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.miravex.rmv30.design.theme.LocalColorSystem
import com.miravex.rmv30.resources.R

@Composable
fun DummyIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = null,
        tint = LocalColorSystem.current.icon.primary,
    )
}
