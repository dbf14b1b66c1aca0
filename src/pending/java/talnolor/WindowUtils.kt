/*
 * Holds a default test tag composition local and a check for whether a view's window blocks
 * screenshots via FLAG_SECURE.
 */
package talnolor

import android.view.View
import android.view.WindowManager

object WindowUtils {
    val defaultTestTag = ComposeStateHelper.createLocal(defaultFactory = DefaultTestTagSupplier)

    object DefaultTestTagSupplier : Function0<String> {
        override fun invoke(): String = "DEFAULT_TEST_TAG"
    }

    fun View.isSecure(): Boolean {
        // A root view without window layout params reports false.
        val flags = (this.rootView.layoutParams as? WindowManager.LayoutParams)?.flags ?: return false

        return 0 != flags and WindowManager.LayoutParams.FLAG_SECURE
    }
}
