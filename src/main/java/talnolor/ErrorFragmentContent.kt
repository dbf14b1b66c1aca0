/*
 * Renders the ticket planner error-state lambda inside RmvThemeContent as this fragment's Compose
 * content.
 */
package talnolor

import androidx.compose.runtime.Composable

class TicketPlannerErrorFragment : ComposeContentFragment() {
    @Composable
    override fun ErrorFragmentContent() {
        RmvThemeContent(
            content = RmvTicketPlannerErrorComposables.errorStateLambda,
        )
    }
}
