/*
 * Single-method callback that reduces a RectF to one float measure.
 */
package talnolor;

import android.graphics.RectF;

public interface RectMeasurer {
    float measure(RectF rectF);
}
