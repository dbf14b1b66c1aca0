/*
 * Holds two replaceable composable lambdas, each calling one of the singletons above that draw the
 * default tab row divider.
 */
package talnolor

import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName")
internal object ComposableSingletonsTabRow {
    var `lambda-1`: @Composable () -> Unit = { ComposableSingletonsLambda1() }

    var `lambda-2`: @Composable () -> Unit = { ComposableSingletonsLambda2() }
}
