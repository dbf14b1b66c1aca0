/*
 * Records visibility and on-screen centre for views taking part in a transition, so that
 * propagation logic can base timing on them. captureValues stores both values under its own keys
 * in TransitionValues. The getters read them back with fallbacks, giving GONE for visibility and
 * -1 for a coordinate when values or keys are missing. captureValues must therefore run before the
 * getters can return real data.
 */
package talnolor;

import android.view.View;

public abstract class VisibilityPropagation extends Transition2 {
    private static final String PROPNAME_VISIBILITY = "android:visibilityPropagation:visibility";
    private static final String PROPNAME_CENTER = "android:visibilityPropagation:center";
    public static final String[] VISIBILITY_PROPAGATION_VALUES = {PROPNAME_VISIBILITY, PROPNAME_CENTER};

    @Override
    public void captureValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        // A visibility already captured by a visibility transition under its key takes precedence
        // over the view's current visibility.
        Integer visibility = (Integer) transitionValues.values.get("android:visibility:visibility");
        if (visibility == null) {
            visibility = view.getVisibility();
        }
        transitionValues.values.put(PROPNAME_VISIBILITY, visibility);

        // center of the view on screen, including its translation
        int[] loc = new int[2];
        // The centre adds screen location, rounded translation and half the size. For example,
        // location x=100, translationX 3.6 and width 50 give 100+4+25=129.
        view.getLocationOnScreen(loc);
        loc[0] += Math.round(view.getTranslationX());
        loc[0] += view.getWidth() / 2;
        loc[1] += Math.round(view.getTranslationY());
        loc[1] += view.getHeight() / 2;
        transitionValues.values.put(PROPNAME_CENTER, loc);
    }

    @Override
    public String[] getPropagationProperties() {
        return VISIBILITY_PROPAGATION_VALUES;
    }

    /**
     * A missing TransitionValues or a missing visibility entry is reported as View.GONE.
     */
    public int getVisibility(TransitionValues values) {
        if (values == null) {
            return View.GONE;
        }
        Integer visibility = (Integer) values.values.get(PROPNAME_VISIBILITY);
        if (visibility == null) {
            return View.GONE;
        }
        return visibility;
    }

    /**
     * Index 0 reads x and index 1 reads y. Any other index is out of range for the two-element
     * array, and -1 is returned when nothing was captured.
     */
    public static int getCenterCoordinate(TransitionValues values, int coordIndex) {
        if (values == null) {
            return -1;
        }
        int[] loc = (int[]) values.values.get(PROPNAME_CENTER);
        if (loc == null) {
            return -1;
        }
        return loc[coordIndex];
    }

    public int getCenterX(TransitionValues values) {
        return getCenterCoordinate(values, 0);
    }

    public int getCenterY(TransitionValues values) {
        return getCenterCoordinate(values, 1);
    }

}
