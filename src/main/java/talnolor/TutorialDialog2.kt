package talnolor

import android.content.Context
import androidx.fragment.app.FragmentActivity

/**
 * The tutorial as the settings open it, from a context: the app's one tutorial, [TutorialDialog], on the
 * context's activity.
 */
class TutorialDialog2(private val context: Context?) {

    fun show() {
        val activity = context as? FragmentActivity ?: return
        TutorialDialog().show(activity.supportFragmentManager, "tutorial")
    }
}
