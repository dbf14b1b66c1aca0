/*
 * Holds drawing state for a tooltip: an anti-aliased paint, a matrix, pointer size and offset, and
 * shadow and arrow bitmaps. Only the paint and matrix are created here; the other fields start at
 * zero or null.
 */
package de.talnolor.rmv.tooltips;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

public final class TooltipRenderer {

    public final Paint paint;
    public final Matrix matrix;

    public int pointerSize;
    public int pointerOffset;
    public Bitmap shadowBitmap;
    public Bitmap arrowBitmap;

    public TooltipRenderer() {
        paint = new Paint();
        paint.setAntiAlias(true);
        matrix = new Matrix();
    }
}
