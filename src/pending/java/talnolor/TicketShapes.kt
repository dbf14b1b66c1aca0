package talnolor

import android.content.Context
import android.util.AttributeSet
import com.miravex.rmv30.R

/**
 * Contains ticket shape related stuff.
 */
object TicketShapes {
    /**
     * Applies shape attributes to [shape] found in [attrs].
     */
    fun applyShapeAttributes(shape: TicketShape, context: Context, attrs: AttributeSet) {
        readShapeAttributes(shape, context, attrs)
    }

    /**
     * Creates a shape with the given [cornerSize] and notch [size].
     */
    fun createShape(cornerSize: Float, size: Float): dn5 {
        return buildCornerShape(cornerSize, size)
    }

    /**
     * A missing attribute defaults to 0, which gives square corners and no notch.
     */
    fun readShapeAttributes(shape: TicketShape, context: Context, attrs: AttributeSet) {
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.TicketShape, 0, 0
        )
        shape.setCornerRadius(a.getDimension(R.styleable.TicketShape_cornerRadius, 0F))
        shape.setNotchRadius(a.getDimension(R.styleable.TicketShape_notchRadius, 0F))
        // Releases the styled attributes, so nothing may read them after this line.
        a.recycle()
    }

    fun buildCornerShape(cornerSize: Float, notchSize: Float): dn5 {
        val notchEdge = NotchEdge(notchSize)
        return dn5.a()
            .q(0, cornerSize)
            .B(notchEdge)
            .C(notchEdge)
            .m()
    }
}
