package talnolor;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Static utilities for animation.
 */
public abstract class AnimUtils {

    public static final TimeInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    public static final TimeInterpolator EMPHASIZED_INTERPOLATOR = new EmphasizedInterpolator();

    public static final TimeInterpolator BOUNCE_INTERPOLATOR = new BounceEaseInterpolator();

    public static final TimeInterpolator ANTICIPATE_INTERPOLATOR = new NavigationStaticInit();

    public static final TimeInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    /**
     * Lerp is also known as _Linear Interpolation_, it simply calculates a value between the
     * start and end value using a _fraction_.
     *
     * @param startValue The starting value.
     * @param endValue   The ending value.
     * @param fraction   The fraction from the starting to the ending values.
     * @return The value calculated by linearly interpolating from the starting value to the ending
     *         value, at a fraction between the two.
     */
    public static float lerp(float startValue, float endValue, float fraction) {
        return startValue + (fraction * (endValue - startValue));
    }

    /**
     * A variation of lerp where the fraction is calculated between a start and end value before
     * being interpolated between a start and end value. The fraction is also clamped, so that it
     * does not go beyond [0..1]. Useful when the fraction needs to be a ratio between a value and a
     * range of values.
     *
     * @param startValue The starting value.
     * @param endValue   The ending value.
     * @param startFraction  The starting fraction of the fraction range.
     * @param endFraction    The ending fraction of the fraction range.
     * @param fraction   The current fraction between the starting fraction and ending fraction.
     * @return The value calculated by interpolating from the starting value to the ending value,
     *         using the fraction as a ratio between the starting fraction and ending fraction.
     * @see #lerp(float, float, float)
     */
    public static float clampedLerp(float startValue, float endValue, float startFraction,
                                    float endFraction, float fraction) {
        if (fraction <= startFraction) {
            return startValue;
        }
        if (fraction >= endFraction) {
            return endValue;
        }
        return lerp(startValue, endValue, (fraction - startFraction) / (endFraction - startFraction));
    }

    /**
     * Linear interpolation between start and end values.
     *
     * @param startValue The starting value.
     * @param endValue   The ending value.
     * @param fraction   The fraction from the starting to the ending values.
     * @return The integer value calculated by linearly interpolating from the starting value to the
     * ending value, at a fraction between the two.
     */
    public static int lerpInt(int startValue, int endValue, float fraction) {
        return startValue + Math.round(fraction * (endValue - startValue));
    }
}
