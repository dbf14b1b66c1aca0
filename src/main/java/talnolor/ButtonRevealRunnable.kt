package talnolor

import android.view.View

/**
 * Shows [button] again, fading it in (the map planner's trip search button, hidden while its request header shows).
 */
class ButtonRevealRunnable(private val button: View) : Runnable {
    override fun run() {
        if (button.visibility == View.VISIBLE && button.alpha == 1f) return
        button.alpha = 0f
        button.visibility = View.VISIBLE
        button.animate().alpha(1f).start()
    }
}
