/*
 * Wraps RenderNode.discardDisplayList, which frees the node's recorded drawing commands.
 */
package talnolor

import android.view.RenderNode

object RenderNodeHelper {
    fun discardDisplayList(renderNode: RenderNode) {
        renderNode.discardDisplayList()
    }
}
