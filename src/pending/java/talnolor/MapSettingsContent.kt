/*
 * Shows the map settings title as a full-width heading that reports each tap to a callback. The
 * class holds the callback, and invoking the instance inside a composition draws the text using
 * RouteOptionsTheme colors, typography and spacing.
 */
package talnolor

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import de.talnolor.android.R

class MapSettingsContent(private val onTitleTap: () -> Unit) {

    /**
     * The invoke operator lets callers render the title by calling the instance like a composable
     * function, as content().
     */
    @Composable
    operator fun invoke() {
        // Because pointerInput comes before fillMaxWidth and padding in the chain, the tap area
        // covers the whole padded width rather than only the glyphs.
        Text(
            text = stringResource(R.string.haf_rmv_map_settings_map_settings_title),
            modifier = Modifier
                .semantics {
                    // Marks the title as a heading so accessibility services can navigate to it.
                    heading()
                }
                .pointerInput(Unit) {
                    // Keyed on Unit, so recomposition does not restart this input block.
                    detectTapGestures(onTap = { onTitleTap() })
                }
                .fillMaxWidth()
                .padding(
                    horizontal = RouteOptionsTheme.spacing.horizontalPadding,
                    vertical = RouteOptionsTheme.spacing.verticalPadding
                ),
            color = RouteOptionsTheme.colors.title,
            style = RouteOptionsTheme.typography.title
        )
    }
}
