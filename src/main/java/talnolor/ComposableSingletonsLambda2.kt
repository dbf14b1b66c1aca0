/*
 * A second composable singleton that also draws the default tab row divider.
 */
package talnolor

import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable

internal object ComposableSingletonsLambda2 {
    @Composable()
    operator fun invoke() {
        TabRowDefaults.Divider()
    }
}
