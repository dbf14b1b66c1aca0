package talnolor

import android.widget.TextView
import androidx.core.widget.TextViewCompat

/*
 * Joins for the More and account screens: library classes under the names their files use.
 */

/**
 * androidx.core.widget.TextViewCompat under the name the app's code uses. An object rather than a typealias so that only
 * the members called are joined; each member is TextViewCompat's own.
 */
object TextDrawableHelper {
    @JvmStatic
    fun setTextAppearance(textView: TextView, resId: Int) = TextViewCompat.setTextAppearance(textView, resId)
}
