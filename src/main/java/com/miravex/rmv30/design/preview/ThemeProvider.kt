/*
 * Supplies the theme flags false, then true, to previews.
 */
package com.miravex.rmv30.design.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class ThemeProvider : PreviewParameterProvider<Boolean> {
    override val values: Sequence<Boolean> = sequenceOf(false, true) // false für Light Mode, true für Dark Mode
    /**
     * Derived from values, so count stays 2 for these two flags.
     */
    override val count= values.count()
}
