package talnolor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.R;
import de.talnolor.map.viewmodel.MapViewModel;
import de.talnolor.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This AnimatorFactory creates an animation that moves a view and adjusts the map padding.
 *
 * This is done by finding all views with the tag R.id.tag_expanding_map_trans_part inside the
 * given view and calculating the sum of their heights.
 *
 * The first part is to animate the Y Translation back to zero.
 *
 * The second part is to set the top map padding to the view height minus that sum.
 */
public final class ExpandingMapAnimation implements AnimatorFactory {

    public final MapViewModel mapViewModel;
    public final View view;

    public ExpandingMapAnimation(MapViewModel mapViewModel, View view) {
        this.view = view;
        this.mapViewModel = mapViewModel;
    }

    /**
     * Part heights are measured when this runs, so the views must already be laid out.
     */
    @Override
    public Animator createAnimator() {
        int partHeights = 0;
        Iterator<View> iter;
        if (view instanceof ViewGroup) {
            iter = ViewUtils.childsTaggedWith((ViewGroup) view, R.id.tag_expanding_map_trans_part).iterator();
        } else {
            iter = new ArrayList<View>().iterator();
        }
        while (iter.hasNext()) {
            partHeights += iter.next().getHeight();
        }
        // Starts from the current translation, so the view slides back to zero from wherever it
        // is.
        float y = view.getTranslationY();

        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationY", y, 0);
        // Padding is view height minus the tagged parts. For example, a height of 800 with parts
        // totalling 200 gives 600.
        ObjectAnimator paddingAnimator = ObjectAnimator.ofInt(mapViewModel,
                "mapPaddingTop", view.getHeight() - partHeights, view.getHeight() - partHeights);
        AnimatorSet set = new AnimatorSet();
        // The duration comes from a resource shared by both animators, which run together.
        set.setDuration(view.getContext().getResources().getInteger(R.integer.material_motion_duration_short_2))
                .playTogether(translationAnimator, paddingAnimator);
        return set;
    }
}
