package talnolor;

import android.graphics.Paint;

/**
 * How a targeted tooltip dims the screen: the whole view is filled with {@link #color}, and a rounded cutout
 * ({@link #cornerRadius}), {@link #borderSize} larger than the target on every side, is drawn with {@link #paint}.
 */
public class TooltipDimmer {
    public Paint paint;
    public int color;
    public float borderSize;
    public float cornerRadius;
}
