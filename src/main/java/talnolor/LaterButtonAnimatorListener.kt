/*
 * When the later button's animation ends, this marks a later-load pending, asks the current scroll
 * view model to load later items in its own scope, and afterwards restores the button.
 */
package talnolor

import android.animation.Animator
import android.view.View
import kotlinx.coroutines.launch

internal class LaterButtonAnimatorListener(
    private val buttonState: ConnectionOverviewAdapter3,
    private val host: ConnectionOverviewScreen,
    private val laterButton: View
) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        buttonState.laterPending = true
        host.viewModel.pendingItemShift = 3
        val scrollViewModel: ScrollViewModel? = host.viewModel.groupRequest.value
        if (scrollViewModel != null) {
            scrollViewModel.requestScope.launch {
                scrollViewModel.loadLater()
            }
        }
        // After 200 ms the button is moved back, made fully opaque and the pending flag is
        // cleared.
        laterButton.postDelayed({
            laterButton.translationY = 0f
            laterButton.alpha = 1f
            buttonState.laterPending = false
        }, 200)
    }
}
