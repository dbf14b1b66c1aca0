/*
 * Emits a Layout with no children, measured by EmptyMeasurePolicy, with the given modifier
 * applied.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

@Composable
fun Spacer(modifier: Modifier) {
    Layout({}, modifier, EmptyMeasurePolicy)
}
