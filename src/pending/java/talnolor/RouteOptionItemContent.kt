/*
 * Returns a lazy-list item lambda that shows a product option list with the given label and
 * per-index values, padded on top by the theme's item spacing.
 */
package talnolor

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

fun RouteOptionItemContent(
    labelContent: () -> Unit,
    valueProvider: (Int) -> String?,
): @Composable LazyItemScope.() -> Unit = {
    ProductOptionList(
        labelContent = labelContent,
        valueProvider = valueProvider,
        modifier = Modifier.padding(top = RmvTheme.dimensions.itemSpacing)
    )
}
