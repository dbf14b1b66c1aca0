/*
 * Builds an expandable map screen and ties its MapViewModel to the layout and gestures of
 * expandingView. createMapFragment creates the screen and its view model. It then registers the
 * top-bar and switch animators and installs a gesture detector that collapses the map on a
 * downward drag or fling. Last, it attaches a layout listener. On each relevant layout pass, the
 * listener measures the tagged children of expandingView. It then either shifts the view up or
 * pads the map's top and re-applies the last camera position. Only one layout listener is kept on
 * expandingView, so attaching one for a new model detaches the previous one.
 */
package talnolor

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.map.viewmodel.LiveDataPosting
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.utils.ExtendedGestureDetector
import de.talnolor.utils.ViewUtils
import kotlin.math.abs

/**
 * Manages the map shown inside [expandingView].
 */
internal class ExpandingMapController(
    private val scope: TalnolorViewFragment,
    private val expandingView: View,
    activity: FragmentActivity,
) {

    private val activity: ComponentActivity = activity

    private var mapViewModel: MapViewModel? = null
    private var layoutListener: View.OnLayoutChangeListener? = null

    /**
     * Forces the first handled layout pass to run even when top and bottom are unchanged. It is
     * cleared on that pass and is not set again in this class, so this forced pass happens once
     * for the controller, not once per attached model.
     */
    private var pending: Boolean = true

    /**
     * Creates a [MapScreenHolder] for the map configuration named by [configurationKey].
     */
    fun createMapFragment(configurationKey: String): MapScreenHolder {
        val mapScreen = ExpandableMapScreen().apply {
            arguments = bundleOf(
                "de.talnolor.map.ARG_CONFIG_NAME" to configurationKey,
                "de.talnolor.map.ARG_VIEWMODEL_SCOPE" to null
            ).apply {
                putInt("de.talnolor.map.ARG_SIMPLE_FLYOUT_BUTTON_MASK", 0)
                putBoolean("de.talnolor.map.ARG_ZOOM_INITIALLY_ON_CURRENT_POSITION", true)
                putBoolean("de.talnolor.map.ARG_DETAILED_FLYOUT", true)
                putBoolean("de.talnolor.maps.screen.ARG_SHOW_MIN_CONTAINER", true)
            }
        }

        mapViewModel = MapViewModel.forScreen(activity, mapScreen, scope)
        mapViewModel!!.registerAnimators()
        val model = mapViewModel!!
        val gestureListener = MapGestureListener(model, expandingView)
        // The detector live data is first updated to null and then to a new detector on
        // expandingView's context, which replaces any detector posted earlier.
        LiveDataPosting.update(model.gestureDetector, null)
        val detector = ExtendedGestureDetector(expandingView.context, gestureListener)
        LiveDataPosting.update(model.gestureDetector, detector)
        mapViewModel!!.attachLayoutListener()

        return MapScreenHolder(mapScreen, mapViewModel!!)
    }

    /** Makes [model] the map this controller drives, as [createMapFragment] does for the map it makes. */
    fun registerMapViewModel(model: MapViewModel) {
        // Only stores the model. Unlike createMapFragment, it registers no animators, detector or
        // layout listener.
        mapViewModel = model
    }

    /** Moves [model]'s map with [expandingView]'s layout (the one layout listener, replacing an earlier one). */
    fun observeMapViewModel(model: MapViewModel) {
        model.attachLayoutListener()
    }

    /**
     * Appends one pair of animators to additionalAnimations. It reuses the current list, or starts
     * a new ArrayList when the value is null, then posts the list back. Calling it twice on one
     * model adds two pairs.
     */
    fun MapViewModel.registerAnimators() {
        val motionExpandAnimator = MapTopBarMotionAnimator(this, expandingView)
        val materialSwitcherAnimator = ExpandingMapAnimation(this, expandingView)
        @Suppress("UNCHECKED_CAST")
        val current: MutableList<AnimationPair> =
            (additionalAnimations.value as MutableList<AnimationPair>?) ?: ArrayList()
        current.add(AnimationPair(motionExpandAnimator, materialSwitcherAnimator))
        LiveDataPosting.update(additionalAnimations, current)
    }

    /**
     * Example: top 100 and bottom 900 give absoluteBottom 800. Tagged children of heights 120 and
     * 80 give transformableHeight 200 and absoluteTop 600. So with materialSwitcherAlias true the
     * view gets translationY -600; otherwise the map gets top padding 600.
     */
    fun MapViewModel.onLayoutChanged(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {

        if (v != expandingView) {
            return
        }
        // A change in width alone is ignored. Only a moved top or bottom, or the first pass,
        // recomputes.
        if (pending || top != oldTop || bottom != oldBottom) {
            pending = false
            var transformableHeight = 0

            val sheetChilds: List<View> = if (expandingView is ViewGroup) {
                ViewUtils.childsTaggedWith(expandingView, R.id.tag_expanding_map_trans_part)
            } else {
                listOf()
            }
            for (child in sheetChilds) {
                transformableHeight += child.height
            }
            val absoluteBottom = bottom - top
            val absoluteTop = absoluteBottom - transformableHeight

            val materialSwitchSetting = materialSwitcherAlias

            if (materialSwitchSetting.value == true) {
                expandingView.translationY = (-absoluteTop).toFloat()
            } else {

                // Re-apply the last camera position unless its center has a zero coordinate
                val ev = cameraEvents.value?.peek()
                if (ev != null) {
                    // A null center passes this test, since null != 0 holds for both coordinates.
                    if (ev.center?.latitudeE6 != 0 && ev.center?.longitudeE6 != 0) {
                        moveCamera(
                            ZoomPositionBuilder()
                                .setBoundsValue(ev.center)
                                .setZoomValue(ev.zoom)
                        )
                    }
                }

                setMapPaddingTop(absoluteTop)
            }
        }

    }

    /**
     * Removing the earlier listener first keeps repeated calls from stacking listeners. The new
     * listener forwards every argument to onLayoutChanged on this model.
     */
    fun MapViewModel.attachLayoutListener() {
        layoutListener?.also {
            expandingView.removeOnLayoutChangeListener(it)
        }
        val listener = View.OnLayoutChangeListener { v, left, top, right,
            bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onLayoutChanged(
                v,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom
            )
        }
        layoutListener = listener
        expandingView.addOnLayoutChangeListener(listener)
    }

    /**
     * The gestures on the expanded map's minimize bar: pulling it down by a quarter of [expandingView]'s height, or
     * flinging it down, collapses the map.
     */
    class MapGestureListener(
        private val mapViewModel: MapViewModel,
        private val expandingView: View,
    ) : ExtendedGestureDetector.SimpleExtendedOnGestureListener() {

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val start = e1 ?: return false
            // rawY grows downward. With expandingView 800 px tall the threshold is 200 px, so a
            // drag from rawY 300 to 520 (220 px) collapses the map.
            if (e2.rawY - start.rawY > expandingView.height / 4f) {
                collapse()
                return true
            }
            return false
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Collapses only a downward fling that is more vertical than horizontal: velocityY
            // 1500 with velocityX -900 collapses, while velocityY -1500 does not.
            if (velocityY > abs(velocityX)) {
                collapse()
                return true
            }
            return false
        }

        /**
         * Requests collapse only while mapExpanded is true, so later scroll events after
         * collapsing request nothing more.
         */
        private fun collapse() {
            if (mapViewModel.mapExpanded.value == true) mapViewModel.requestExpanded(false)
        }
    }
}
