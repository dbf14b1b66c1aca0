/*
 * Removes a hint by dropping its text from the container's hints, then detaching its view from the
 * container.
 */
package talnolor

import android.view.View
import de.talnolor.maps.view.MapHintContainerView

class RemoveHintViewCoroutine(
    private val view: MapHintContainerView,
    private val text: CharSequence,
    private val hint: View,
) {
    fun run() {
        this.view.hints.remove(text)
        this.view.removeView(this.hint)
    }
}
