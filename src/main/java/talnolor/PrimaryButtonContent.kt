/*
 * Composable button content that shows its label upper-cased with Locale.ROOT, independent of
 * device language.
 */
package talnolor

import androidx.compose.runtime.Composable
import java.util.Locale
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text

class PrimaryButtonContent(private val label: String) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = label.uppercase(Locale.ROOT)
        )
    }
}
