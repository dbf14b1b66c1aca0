/*
 * Holds one replaceable composable slot, empty by default, for callers to assign and invoke.
 */
package talnolor

import androidx.compose.runtime.Composable

object WrapperComposables {
    var foobar: @Composable () -> Unit = {}
}
