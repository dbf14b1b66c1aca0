/*
 * Groups the RenderNode shadow colour getters and setters, which exist from API 29, behind one
 * object marked RequiresApi(29). DoNotInline keeps each call inside its own wrapper, so callers
 * can reach these methods behind an API-level check.
 */
package talnolor

import android.view.RenderNode
import androidx.annotation.RequiresApi

@RequiresApi(29)
object RenderNodeShadows {
    @androidx.annotation.DoNotInline
    fun getAmbientShadowColor(renderNode: RenderNode): Int {
        return renderNode.ambientShadowColor
    }

    @androidx.annotation.DoNotInline
    fun getSpotShadowColor(renderNode: RenderNode): Int {
        return renderNode.spotShadowColor
    }

    @androidx.annotation.DoNotInline
    fun setAmbientShadowColor(renderNode: RenderNode, color: Int) {
        renderNode.setAmbientShadowColor(color)
    }

    @androidx.annotation.DoNotInline
    fun setSpotShadowColor(renderNode: RenderNode, color: Int) {
        renderNode.setSpotShadowColor(color)
    }
}
