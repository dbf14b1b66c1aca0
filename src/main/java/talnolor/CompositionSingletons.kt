/*
 * Holds two shared composable lambdas that render nothing.
 */
package talnolor

import androidx.compose.runtime.Composable

internal object CompositionSingletons {
    val initialContent: @Composable () -> Unit = {
    }
    val emptyContent: @Composable () -> Unit = {
    }
}
