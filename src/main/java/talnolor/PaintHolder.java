/*
 * Holds a Paint together with a width and height, as a TooltipPointer.
 */
package talnolor;

import android.graphics.Paint;

public final class PaintHolder implements TooltipPointer {
    public Paint paint;
    public float width;
    public float height;
}
