package talnolor

import android.graphics.Matrix
import android.graphics.Shader

object ParagraphPainter {
    @JvmStatic
    fun pz3.drawMultiParagraph(canvas: oa0, brush: uw, alpha: Float, shadow: xm5?, decoration: ob6?, drawStyle: fm1?, blendMode: Int) {
        canvas.h()

        // With at most one paragraph, or an fu5 brush, each paragraph is drawn with the brush
        // unchanged.
        if (p().size <= 1) {
            drawParagraphs(canvas, brush, alpha, shadow, decoration, drawStyle, blendMode)
        } else if (brush is fu5) {
            drawParagraphs(canvas, brush, alpha, shadow, decoration, drawStyle, blendMode)
        } else if (brush is tm5) {
            // There are multiple paragraphs which draw together with one gradient brush. Draw
            // paragraph by paragraph and update the shader to present one gradient shader.
            var totalHeight = 0f
            // The first pass measures the whole stack. For example, paragraphs of 100×40 and
            // 200×30 give a 200×70 shader, so the gradient spans all of them.
            var maxWidth = 0f
            val paragraphs: List<yf4> = p()
            var i = 0
            val size: Int = paragraphs.size
            while (i < size) {
                val paragraphInfo = paragraphs[i]
                totalHeight += paragraphInfo.e().height
                maxWidth = Math.max(maxWidth, paragraphInfo.e().width)
                i++
            }

            val shader: Shader = brush.b(cr5.a(maxWidth, totalHeight))
            val matrix = Matrix()
            // Starts from the shader's current local matrix.
            shader.getLocalMatrix(matrix)
            i = 0
            val size2: Int = p().size
            while (i < size2) {
                val paragraphInfo = p()[i]
                paragraphInfo.e().h(
                    canvas,
                    vw.a(shader),
                    alpha,
                    shadow,
                    decoration,
                    drawStyle,
                    blendMode
                )

                canvas.c(0f, paragraphInfo.e().height)
                // offset the gradient by the height of the paragraph
                matrix.setTranslate(0f, -paragraphInfo.e().height)
                shader.setLocalMatrix(matrix)
                i++
            }
        }
        canvas.q()
    }

    @JvmStatic
    fun pz3.drawParagraphs(canvas: oa0, brush: uw, alpha: Float, shadow: xm5?, decoration: ob6?, drawStyle: fm1?, blendMode: Int) {
        var i = 0
        val size: Int = p().size
        while (i < size) {
            val paragraphInfo = p()[i]
            paragraphInfo.e().h(
                canvas,
                brush,
                alpha,
                shadow,
                decoration,
                drawStyle,
                blendMode
            )

            canvas.c(0f, paragraphInfo.e().height)
            i++
        }
    }
}
