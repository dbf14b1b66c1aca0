package talnolor

import androidx.activity.OnBackPressedCallback

/**
 * The back key of the view navigation: drops the top operation of the current stack, or goes to the pending stack.
 * [NavigationStackManager] enables it only while there is something to go back to.
 */
class BackStackListener(private val navigation: NavigationStackManager) : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        navigation.popBackStack(null, false)
    }
}
