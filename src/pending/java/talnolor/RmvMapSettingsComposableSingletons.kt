/*
 * Keeps the map settings products section's header and footer as shared Compose lambdas, created
 * once when the object initialises. Both run in LazyItemScope, so they are items of a lazy list.
 * The header draws themed spacing above a title, and the footer draws only themed spacing.
 */
package talnolor

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import de.talnolor.android.R
import de.talnolor.rmv.ui.theme.RmvTheme

object RmvMapSettingsComposableSingletons {
    /**
     * The semantics block marks the title as a heading for accessibility services, and its colour
     * and style come from RmvTheme.
     */
    val productsHeader: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.fillMaxWidth().height(RmvTheme.dimensions.headerSpacing))
        Text(
            text = stringResource(R.string.haf_rmv_map_settings_products_title),
            modifier = Modifier.semantics { heading() },
            color = RmvTheme.colors.headingText,
            style = RmvTheme.typography.heading,
        )
    }

    val productsFooter: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.fillMaxWidth().height(RmvTheme.dimensions.footerSpacing))
    }

    init {
        // Created once but not referenced anywhere
        val preview: @Composable () -> Unit = {
            MapSettingsContent({}, {}, {}, {}, {}, {}, {}, {}, {})
        }
    }
}
