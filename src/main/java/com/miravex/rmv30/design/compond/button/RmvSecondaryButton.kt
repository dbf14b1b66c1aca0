/*
 * Secondary buttons by variant, each drawn by RmvButton with the matching RmvButtonConfig: a white
 * button with a label, a white icon-only button and a blue button with a label.
 */
package com.miravex.rmv30.design.compond.button

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Nested objects group the variants, so calls read as RmvSecondaryButton.White.Standard(...) or
 * RmvSecondaryButton.Blue(...).
 */
object RmvSecondaryButton {
    object White {
        /**
         * The label goes into the config, while the optional leading and trailing icon ids are
         * passed to RmvButton as they are.
         */
        @Composable
        fun Standard(
            modifier: Modifier = Modifier,
            text: String,
            enabled: Boolean = true,
            leadingIconId: Int? = null,
            trailingIconId: Int? = null,
            onClick: () -> Unit,
        ) = RmvButton(
            modifier = modifier,
            config = RmvButtonConfig.Secondary.White.Standard(text),
            enabled = enabled,
            leadingIconId = leadingIconId,
            trailingIconId = trailingIconId,
            onClick = onClick,
        )

        /**
         * Unlike Standard, this passes no label and no leading or trailing icon; the single icon
         * id travels inside the config.
         */
        @Composable
        fun Icon(
            modifier: Modifier = Modifier,
            icon: Int,
            enabled: Boolean = true,
            onClick: () -> Unit,
        ) = RmvButton(
            modifier = modifier,
            config = RmvButtonConfig.Secondary.White.Icon(icon),
            enabled = enabled,
            onClick = onClick,
        )
    }

    /**
     * Same parameters as White.Standard; only the config differs.
     */
    @Composable
    fun Blue(
        modifier: Modifier = Modifier,
        text: String,
        enabled: Boolean = true,
        leadingIconId: Int? = null,
        trailingIconId: Int? = null,
        onClick: () -> Unit,
    ) = RmvButton(
        modifier = modifier,
        config = RmvButtonConfig.Secondary.Blue(text),
        enabled = enabled,
        leadingIconId = leadingIconId,
        trailingIconId = trailingIconId,
        onClick = onClick,
    )
}

/** A vertical gap of this height. */
@Composable
fun Dp.VSpacer() {
    // The receiver is the height: 16.dp.VSpacer() leaves a 16 dp vertical gap.
    Spacer(Modifier.height(this))
}
