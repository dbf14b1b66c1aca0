/*
 * Draws a MultiParagraph by painting its paragraphs one below another, moving the canvas down by
 * each paragraph's height. A single paragraph or a SolidColor brush uses drawParagraphs unchanged.
 * A ShaderBrush over several paragraphs gets one shader sized to the whole text block, and its
 * local matrix is shifted after each paragraph. All drawing happens between a canvas save and
 * restore.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import android.graphics.Matrix
import android.graphics.Shader
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas

object ParagraphPainter {
    @JvmStatic
    fun MultiParagraph.drawMultiParagraph(canvas: Canvas, brush: Brush, alpha: Float, shadow: Shadow?, decoration: TextDecoration?, drawStyle: DrawStyle?, blendMode: BlendMode) {
        // Saving here and restoring at the end undoes the vertical translations made while
        // drawing, so the caller's canvas position is unchanged.
        canvas.save()

        // With at most one paragraph, or a SolidColor brush, each paragraph is drawn with the brush
        // unchanged.
        if (paragraphInfoList.size <= 1) {
            drawParagraphs(canvas, brush, alpha, shadow, decoration, drawStyle, blendMode)
        } else if (brush is SolidColor) {
            drawParagraphs(canvas, brush, alpha, shadow, decoration, drawStyle, blendMode)
        } else if (brush is ShaderBrush) {
            // There are multiple paragraphs which draw together with one gradient brush. Draw
            // paragraph by paragraph and update the shader to present one gradient shader.
            var totalHeight = 0f
            // Height is summed and width is maximised over all paragraphs. Example: heights 20 and
            // 30 with widths 100 and 80 give a shader size of 100 x 50.
            var maxWidth = 0f
            val paragraphs: List<ParagraphInfo> = paragraphInfoList
            var i = 0
            val size: Int = paragraphs.size
            while (i < size) {
                val paragraphInfo = paragraphs[i]
                totalHeight += paragraphInfo.paragraph.height
                maxWidth = Math.max(maxWidth, paragraphInfo.paragraph.width)
                i++
            }

            // The shader is created once for the whole block instead of once per paragraph.
            val shader: Shader = brush.createShader(Size(maxWidth, totalHeight))
            val matrix = Matrix()
            // The shader's current local matrix is copied into matrix before the loop changes it.
            shader.getLocalMatrix(matrix)
            i = 0
            val size2: Int = paragraphInfoList.size
            while (i < size2) {
                val paragraphInfo = paragraphInfoList[i]
                paragraphInfo.paragraph.paint(
                    canvas,
                    ShaderBrush(shader),
                    alpha,
                    shadow,
                    decoration,
                    drawStyle,
                    blendMode
                )

                canvas.translate(0f, paragraphInfo.paragraph.height)
                // offset the gradient by the height of the paragraph
                matrix.setTranslate(0f, -paragraphInfo.paragraph.height)
                shader.setLocalMatrix(matrix)
                i++
            }
        }
        canvas.restore()
    }

    /**
     * The canvas is left translated by the sum of all paragraph heights, so callers must save and
     * restore it themselves, as drawMultiParagraph does.
     */
    @JvmStatic
    fun MultiParagraph.drawParagraphs(canvas: Canvas, brush: Brush, alpha: Float, shadow: Shadow?, decoration: TextDecoration?, drawStyle: DrawStyle?, blendMode: BlendMode) {
        var i = 0
        val size: Int = paragraphInfoList.size
        while (i < size) {
            val paragraphInfo = paragraphInfoList[i]
            paragraphInfo.paragraph.paint(
                canvas,
                brush,
                alpha,
                shadow,
                decoration,
                drawStyle,
                blendMode
            )

            canvas.translate(0f, paragraphInfo.paragraph.height)
            i++
        }
    }
}
