package talnolor;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * The tile map's zoom step: the map fades to half its opacity while the scroller moves it, and the new zoom level is
 * drawn at full opacity once the animation ends.
 */
public final class FadeAnimation extends Animation {
    public static final float FADE = 0.5f;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        transformation.setAlpha(1f - FADE * interpolatedTime);
    }
}
