/*
 * Composable singleton that draws the default tab row divider when invoked.
 */
package talnolor

import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable

internal object ComposableSingletonsLambda1 {
    @Composable()
    operator fun invoke() {
        TabRowDefaults.Divider()
    }
}
