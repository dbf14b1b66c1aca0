/*
 * Renders the route options list as a horizontally padded, full-width LazyColumn driven by a
 * caller-supplied LazyListState. The list body comes from LazyColumnContent, built from the stored
 * content and formatter lambdas plus modifierFlags. Bottom padding is taken from the theme's
 * dimensions.
 */
package talnolor

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import de.talnolor.rmv.ui.theme.RmvTheme

/**
 * Container that hosts the core sections of the route options experience.
 */
class RouteOptionsContent(
    private val state: LazyListState,
    private val topContent: () -> Unit,
    private val topFormatter: (Any?) -> Unit,
    private val bottomContent: () -> Unit,
    private val bottomFormatter: (Any?) -> Unit,
    private val middleContent: () -> Unit,
    private val bodyContent: @Composable () -> Unit,
    private val endContent: () -> Unit,
    private val modifierFlags: Int
) {

    @Composable
    fun Content() {
        val dimensions = RmvTheme.dimensions

        // Padding is applied before fillMaxWidth, so the element spans the full width while the
        // list sits inside the horizontal inset.
        val modifier = Modifier
            .padding(horizontal = dimensions.horizontalPadding)
            .fillMaxWidth()
        val contentPadding = PaddingValues(bottom = dimensions.bottomPadding)

        // Cached across recompositions and rebuilt only when one of the keyed lambdas is a
        // different instance; otherwise LazyColumn receives the same content object.
        val lazyListContent = remember(
            topContent,
            topFormatter,
            bottomContent,
            bottomFormatter,
            middleContent,
            bodyContent,
            endContent
        ) {
            LazyColumnContent(
                topContent,
                topFormatter,
                modifierFlags,
                bottomContent,
                bottomFormatter,
                middleContent,
                bodyContent,
                endContent
            )
        }

        LazyColumn(
            modifier = modifier,
            state = state,
            contentPadding = contentPadding,
            content = lazyListContent
        )
    }
}
