/*
 * Modifier node that runs onDraw before drawing the content, so the onDraw output lies underneath
 * the content.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode

class DrawingNode(
    var onDraw: (ContentDrawScope) -> Unit
) : Modifier.Node(), DrawModifierNode {
    override fun ContentDrawScope.draw() {
        onDraw(this)
        drawContent()
    }
}
