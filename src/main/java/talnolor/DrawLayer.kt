/*
 * A Compose draw node that draws with a replaceable lambda, which setOnDraw swaps for later draws.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.DrawModifierNode

class DrawLayer(
    private var onDraw: (DrawScope.() -> Unit),
) : Modifier.Node(), DrawModifierNode {

    fun setOnDraw(onDraw: DrawScope.() -> Unit) {
        this.onDraw = onDraw
    }

    override fun ContentDrawScope.draw() {
        // drawContent is not called here, so the content is drawn only if onDraw does so.
        onDraw.invoke(this)
    }

}
