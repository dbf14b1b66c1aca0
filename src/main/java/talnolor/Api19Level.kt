package talnolor

import android.view.View
import androidx.core.view.ViewCompat

/** View calls that differ by API level. */
object Api19Level {
    /** Runs the action with the view on the next animation frame. */
    fun postOnAnimation(view: View, action: (View) -> Unit) {
        ViewCompat.postOnAnimation(view) { action(view) }
    }
}
