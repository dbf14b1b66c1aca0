package talnolor

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import de.talnolor.android.R
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.utils.ViewUtils

/**
 * The counterpart of [ExpandingMapAnimation], run when the map expands: it slides [view] up until only its parts
 * tagged R.id.tag_expanding_map_trans_part stay on screen, and takes the map's top padding back to 0, so the map uses
 * the whole height.
 */
class MapTopBarMotionAnimator(private val mapViewModel: MapViewModel, private val view: View) : AnimatorFactory {

    override fun createAnimator(): Animator {
        val parts = if (view is ViewGroup) ViewUtils.childsTaggedWith(view, R.id.tag_expanding_map_trans_part) else listOf()
        val partHeights = parts.sumOf { it.height }
        // A view 800 px tall with 300 px of tagged parts ends at -500.
        val translation = ObjectAnimator.ofFloat(view, "translationY", view.translationY, -(view.height - partHeights).toFloat())
        val padding = ObjectAnimator.ofInt(mapViewModel, "mapPaddingTop", 0, 0)
        return AnimatorSet().apply {
            duration = view.resources.getInteger(R.integer.material_motion_duration_short_2).toLong()
            playTogether(translation, padding)
        }
    }
}
