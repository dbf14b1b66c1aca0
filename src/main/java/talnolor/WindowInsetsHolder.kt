/*
 * Reads a window's system bar insets through the compat layer and keeps only their top and bottom
 * sizes.
 */
package talnolor

import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat

/** The system bar insets of a window, in pixels. */
class WindowInsetsHolder(val topInset: Int, val bottomInset: Int) {

    companion object {
        @JvmStatic
        fun from(insets: WindowInsets): WindowInsetsHolder {
            // systemBars() combines status, navigation and caption bars, so each side holds the
            // largest inset among them.
            val bars = WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.systemBars())
            return WindowInsetsHolder(bars.top, bars.bottom)
        }
    }
}
