/*
 * Holds two composable lambdas for the InOut ticket destination sample in a singleton object, with
 * lambda2 wrapping lambda1 in a themed Surface.
 */
package com.miravex.rmv30.design.controllview.layout.destination

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.controllview.layout.destination.InOutContent as ComposableContent

/**
 * File-private, so it does not collide with the same alias in sibling files.
 */
private typealias InOutContent = @Composable () -> Unit

internal object ComposableSingletonsTicketDestinationInOut {
    internal val lambda1: ComposableContent = {
        // The preview content is not implemented yet and throws once its arguments are evaluated.
        Modifier.fillMaxWidth()
        Grid.FOURTEEN
        TODO()
    }

    /**
     * Whatever lambda1 does when run also happens here, since the Surface invokes it as its
     * content.
     */
    internal val lambda2: ComposableContent = {
        Surface(
            Modifier
                .fillMaxWidth()
                .padding(Grid.TWO),
            color = RmvTheme.colors.bg.content,
            content = lambda1,
        )
    }
}
