/*
 * Captures nine slot and callback values at construction and forwards them unchanged, in the same
 * order, to RouteOptionsSheet when Content is composed.
 */
package talnolor

import androidx.compose.runtime.Composable

class ContentLambda(
    private val headerSlot: () -> Unit,
    private val titleSlot: () -> Unit,
    private val subtitleSlot: () -> Unit,
    private val leadingSlot: () -> Unit,
    private val trailingSlot: () -> Unit,
    private val actionSlot: () -> Unit,
    private val onDismiss: (Any?) -> Unit,
    private val onSelect: (Any?) -> Unit,
    private val content: @Composable () -> Unit
) {
    @Composable
    fun Content() {
        // Arguments are passed by position, so their order must match RouteOptionsSheet's
        // parameter list.
        RouteOptionsSheet(
            headerSlot,
            titleSlot,
            subtitleSlot,
            leadingSlot,
            trailingSlot,
            actionSlot,
            onDismiss,
            onSelect,
            content
        )
    }
}
