package talnolor

import android.widget.TextView
import androidx.core.widget.TextViewCompat

/*
 * Joins for the More/account part: library classes under the names that part's files use.
 */

/**
 * androidx.core.widget.TextViewCompat under the name the app's code uses. An object rather than a typealias so that only
 * the members called are joined; each member is TextViewCompat's own.
 */
object TextDrawableHelper {
    @JvmStatic
    fun setTextAppearance(textView: TextView, resId: Int) = TextViewCompat.setTextAppearance(textView, resId)
}
