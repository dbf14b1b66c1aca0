/*
 * Creates a WindowInsetsAnimation for the given inset types, interpolator and duration; the
 * platform offers this class only from API level 30.
 */
package talnolor;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class WindowInsetsAnimationFactory {
    public static WindowInsetsAnimation createAnimation(int types, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(types, interpolator, durationMillis);
    }
}
