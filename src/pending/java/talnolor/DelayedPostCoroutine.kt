/*
 * Queues a PostDelayedRunnable for the fragment on the view to run after 800 milliseconds.
 */
package talnolor

import android.view.View

class DelayedPostCoroutine(private val view: View, private val fragment: MapFragment) {
    fun run() {
        view.postDelayed(PostDelayedRunnable(fragment), 800L)
    }
}
