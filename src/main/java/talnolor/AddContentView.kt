/*
 * Adds the subclass's content view to the container layout, then fires the attach callback if the
 * fragment is already resumed.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater

internal class AddContentView(private val savedInstanceState: Bundle?, private val loginContainer: LoginContainerFragment) {
    fun run() {
        loginContainer.contentLayout?.let { root ->
            root.addView(
                loginContainer.createContentView(
                    layoutInflater = LayoutInflater.from(loginContainer.requireContext()),
                    container = root
                )
            )
        }
        // onResume ran while the layout had no child, so its childCount check skipped the
        // callback.
        if (loginContainer.isResumed) {
            // delayed onResume
            loginContainer.onContentAttached()
        }
    }
}
