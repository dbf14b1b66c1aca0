package talnolor

import androidx.compose.ui.Modifier

class DrawingNode(
    var onDraw: (ww0) -> Unit
) : Modifier.Node(), zl1 {
    /**
     * onDraw runs with this scope as its argument, and b1() runs after it.
     */
    override fun ww0.draw() {
        onDraw(this)
        drawContent()
    }
}
