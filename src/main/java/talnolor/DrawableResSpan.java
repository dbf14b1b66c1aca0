package talnolor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Draws a drawable resource in place of the text it spans, aligned to the text's baseline.
 */
public class DrawableResSpan extends ImageSpan {

    /**
     * @param size the drawable's edge length in pixels, or -1 for its own size
     */
    public DrawableResSpan(Context context, @DrawableRes int drawableRes, int size) {
        super(sized(ContextCompat.getDrawable(context, drawableRes), size), ImageSpan.ALIGN_BASELINE);
    }

    private static Drawable sized(Drawable drawable, int size) {
        if (size < 0) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } else {
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }
}
