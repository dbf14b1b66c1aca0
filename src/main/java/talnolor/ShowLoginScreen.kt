/*
 * Replaces the login dialog with the content view: it removes the dialog fragment, adds the
 * subclass's content view to the container layout, and fires the attach callback if already
 * resumed.
 */
package talnolor

import android.view.LayoutInflater
import androidx.fragment.app.Fragment

internal class ShowLoginScreen(private val loginContainer: LoginContainerFragment, private val loginDialog: Fragment) {
    fun run() {
        loginContainer.getChildFragmentManager().beginTransaction().remove(loginDialog).commit()

        val savedInstanceState = loginContainer.savedState
        // Nothing is added if the host layout was never created.
        loginContainer.contentLayout?.let { root ->
            root.addView(
                loginContainer.createContentView(
                    layoutInflater = LayoutInflater.from(loginContainer.requireContext()),
                    container = root
                )
            )
        }

        // Needed because onResume ran while the layout was still empty.
        if (loginContainer.isResumed) {
            // delayed onResume
            loginContainer.onContentAttached()
        }
    }
}
