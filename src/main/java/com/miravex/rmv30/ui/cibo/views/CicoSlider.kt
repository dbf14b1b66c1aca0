/*
 * A swipe-to-confirm control in which the user drags a knob along a track, and each state gets its
 * own title, knob background and static or Lottie icon, all read from theme styles. onTouchEvent
 * passes finger positions to moveKnob, which turns them into a 0..1 ratio and stores it as the
 * knob's ConstraintLayout horizontal bias. Spring and hint animations drive that same bias through
 * the HorizontalBias property. Every state assignment reapplies the appearance and notifies
 * onStateChangeListener. moveKnob depends on knobMaxX, which is computed in onLayout.
 */
package com.miravex.rmv30.ui.cibo.views

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Property
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.miravex.rmv30.legacy.design.R
import java.util.EnumSet
import kotlin.math.abs

class CicoSlider(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * The resolved visuals for one state, built once in init from a style resource; a null icon or
     * Lottie file name makes updateAppearance hide the matching view.
     */
    private data class StateAppearance(
        val title: CharSequence?,
        val knobBackground: Drawable?,
        val knobIcon: Drawable?,
        val knobIconLottieFileName: String?,
        val knobIconLottieLoop: Boolean,
    )

    /**
     * The transition methods move the control DEFAULT to ACTIVATING to ACTIVATED to RUNNING, then
     * DEACTIVATING to DEACTIVATED, and reset() returns it to DEFAULT; swipes and performClick only
     * start ACTIVATING or DEACTIVATING.
     */
    enum class State {
        DEFAULT,
        ACTIVATING,
        ACTIVATED,
        RUNNING,
        DEACTIVATING,
        DEACTIVATED,
        ;

        companion object {
            /**
             * Only these states accept drags and clicks; in the transitional and deactivated
             * states touches are refused and the view is made non-clickable.
             */
            val INTERACTIVE: EnumSet<State> = EnumSet.of(DEFAULT, ACTIVATED, RUNNING)
        }
    }

    var state: State = State.DEFAULT
        /**
         * Every assignment reapplies the appearance, restarting the Lottie animation, and fires
         * the listener, even when the value is unchanged.
         */
        private set(value) {
            field = value
            updateAppearance()
            onStateChangeListener?.invoke(value)
        }

    fun canInteract() = state in State.INTERACTIVE

    private val _title: TextView
    private val knobContainer: ViewGroup
    private val knob: View
    private val knobIcon: ImageView
    private val knobAnimatedIcon: LottieAnimationView
    private val dimmerStart: View
    private val dimmerEnd: View

    /**
     * A state whose appearance attribute is unset has no entry, so updateAppearance leaves the
     * previous title and icons in place for it but still updates the dimmers.
     */
    private val stateAppearances: Map<State, StateAppearance>

    var onStateChangeListener: ((State) -> Unit)? = null
    private val activationAnimationDuration: Long

    init {
        inflate(context, R.layout.view_cico_slider, this)
        isFocusable = true

        _title = findViewById(R.id.title)!!
        knobContainer = findViewById(R.id.knob_container)!!
        knob = findViewById(R.id.knob)!!
        knobIcon = findViewById(R.id.knob_icon)!!
        knobAnimatedIcon = findViewById(R.id.knob_animated_icon)!!
        dimmerStart = findViewById(R.id.dimmer_start)!!
        dimmerEnd = findViewById(R.id.dimmer_end)!!

        knobContainer.clipToOutline = true

        // When the layout sets nothing, attributes fall back to the Widget_RMV_CicoSlider style.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.CicoSlider, 0, R.style.Widget_RMV_CicoSlider)
        // Load all states attributes
        stateAppearances = mapOf(
            State.DEFAULT to R.styleable.CicoSlider_defaultAppearance,
            State.ACTIVATING to R.styleable.CicoSlider_activatingAppearance,
            State.ACTIVATED to R.styleable.CicoSlider_activatedAppearance,
            State.RUNNING to R.styleable.CicoSlider_runningAppearance,
            State.DEACTIVATING to R.styleable.CicoSlider_deactivatingAppearance,
            State.DEACTIVATED to R.styleable.CicoSlider_deactivatedAppearance,
        ).mapNotNull { (state, attr) ->
            val resId = a.getResourceId(attr, 0)
            // A resource id of 0 means the attribute is unset, and mapNotNull drops that state.
            if (resId != 0) {
                val stateAppearance = context.theme.obtainStyledAttributes(resId, R.styleable.CicoSliderStateAppearance)
                Pair(
                    state,
                    StateAppearance(
                        title = stateAppearance.getString(R.styleable.CicoSliderStateAppearance_android_title),
                        knobBackground = stateAppearance.getDrawable(R.styleable.CicoSliderStateAppearance_knobBackground),
                        knobIcon = stateAppearance.getDrawable(R.styleable.CicoSliderStateAppearance_knobIcon),
                        knobIconLottieFileName = stateAppearance.getString(R.styleable.CicoSliderStateAppearance_knobIconLottieFileName),
                        knobIconLottieLoop = stateAppearance.getBoolean(R.styleable.CicoSliderStateAppearance_knobIconLottieLoop, false),
                    ),
                ).also {
                    // Recycled only after the Pair is built, because every read from the
                    // TypedArray must happen before recycle.
                    stateAppearance.recycle()
                }
            } else {
                null
            }
        }.toMap()

        activationAnimationDuration = a.getInteger(R.styleable.CicoSlider_activationAnimationDuration, DEFAULT_ACTIVATION_ANIMATION_DURATION).toLong()

        a.recycle()
        // The property initializer does not run the setter, so the DEFAULT appearance is applied
        // here by hand.
        updateAppearance()
    }

    private fun updateAppearance() {
        stateAppearances[state]?.let { appearance ->
            _title.text = appearance.title
            knob.background = appearance.knobBackground
            knobIcon.visibility = if (appearance.knobIcon != null) VISIBLE else GONE
            knobIcon.setImageDrawable(appearance.knobIcon)
            knobAnimatedIcon.apply {
                // Without a file name the earlier animation stays loaded and only its view is
                // hidden.
                appearance.knobIconLottieFileName?.let { setAnimation(it) }
                // A repeat count of 0 plays the animation once.
                repeatCount = if (appearance.knobIconLottieLoop) LottieDrawable.INFINITE else 0
                visibility = if (appearance.knobIconLottieFileName != null) VISIBLE else GONE
                playAnimation()
            }
        }

        when (state) {
            State.DEFAULT -> {
                dimmerStart.animate().cancel()
                dimmerStart.alpha = 1f
                dimmerStart.visibility = VISIBLE
                dimmerEnd.visibility = GONE
            }
            State.ACTIVATING -> {
                // Fades out, then restores alpha to 1 after hiding, so a later VISIBLE shows the
                // dimmer fully opaque.
                dimmerStart.animate().alpha(0f).setDuration(DIMMER_FADE_OUT_DURATION).withEndAction {
                    dimmerStart.visibility = GONE
                    dimmerStart.alpha = 1f
                }
                    .start()
                dimmerEnd.visibility = GONE
            }
            State.ACTIVATED, State.RUNNING -> {
                dimmerStart.visibility = GONE
                dimmerEnd.visibility = VISIBLE
            }
            State.DEACTIVATING -> {
                dimmerStart.visibility = GONE
                // The same fade-then-restore as for dimmerStart, applied to the end dimmer on the
                // way out of the activated states.
                dimmerEnd.animate().alpha(0f).setDuration(DIMMER_FADE_OUT_DURATION).withEndAction {
                    dimmerEnd.visibility = GONE
                    dimmerEnd.alpha = 1f
                }
                    .start()
            }
            State.DEACTIVATED -> {
                dimmerStart.visibility = GONE
                dimmerEnd.visibility = GONE
            }
        }

        // Clickability follows interactivity, and the title doubles as the accessibility
        // description.
        isClickable = canInteract()
        contentDescription = _title.text
    }

    /**
     * -1 means no pointer is driving the knob.
     */
    private var activePointerId: Int = -1

    fun activating() {
        bounceBack(1f)
        state = State.ACTIVATING
    }

    /**
     * The delayed callback checks the state when it fires, so a reset or deactivation within the
     * delay keeps RUNNING from being entered. With the 3000 ms default, RUNNING follows three
     * seconds after activate().
     */
    fun activate() {
        state = State.ACTIVATED
        val onStateActivated = {
            if (state == State.ACTIVATED) {
                run()
            }
        }
        postDelayed(onStateActivated, activationAnimationDuration)
    }

    fun run() {
        bounceBack(1f)
        state = State.RUNNING
    }

    fun deactivating() {
        bounceBack(0f)
        state = State.DEACTIVATING
    }

    fun deactivate() {
        state = State.DEACTIVATED
    }

    fun reset() {
        bounceBack(0f)
        state = State.DEFAULT
    }

    private var springAnimation: SpringAnimation? = null

    /**
     * Springs the knob's bias from its current value to `to` (0 is the start, 1 is the end). The
     * minimum visible change of 0.001 fits a 0..1 fraction rather than pixels, so the spring does
     * not stop early.
     */
    private fun bounceBack(to: Float) {
        springAnimation?.cancel()
        springAnimation = SpringAnimation(knob, HorizontalBias())
            .setSpring(
                SpringForce(to)
                    .setStiffness(SpringForce.STIFFNESS_MEDIUM)
                    .setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY),
            ).setMinimumVisibleChange(0.001f)
        springAnimation?.start()
    }

    /**
     * The distance from the knob's left edge to the touch point, so the knob keeps its place under
     * the finger instead of jumping.
     */
    private var grabOffset = 0f
    private var startX = 0f
    private var dragging = false
    private var hintAnimator: ObjectAnimator? = null

    /**
     * Every touch goes to this view's onTouchEvent, and child views never receive touches.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (canInteract().not()) {
                    return false
                }

                val pointerIndex = event.actionIndex
                val x = event.getX(pointerIndex)
                val y = event.getY(pointerIndex)
                // The knob's bounds expressed in this view's coordinates, for hit-testing the
                // touch.
                val knobRect = Rect().apply { knob.getDrawingRect(this) }.apply { offsetDescendantRectToMyCoords(knob, this) }
                val knobRectF = RectF(knobRect)

                // A touch outside the knob falls through to return false, so the rest of that
                // gesture is not delivered here.
                if (knobRectF.contains(x, y)) {
                    springAnimation?.cancel()
                    activePointerId = event.getPointerId(0)
                    grabOffset = x - knobRect.left
                    startX = x
                    dragging = true

                    // Hint at intended state
                    when (state) {
                        State.DEFAULT -> {
                            // Nudges the knob to 0.05 in DEFAULT, or to 0.95 when activated, to
                            // show the way it can be dragged.
                            hintKnobMovement(VISIBLE_MIN)
                        }
                        State.ACTIVATED, State.RUNNING -> {
                            hintKnobMovement(VISIBLE_MAX)
                        }
                        else -> { }
                    }
                    return true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    moveKnob(event.getX(event.findPointerIndex(activePointerId)))
                    return true
                }
            }

            MotionEvent.ACTION_UP -> {
                activePointerId = -1
                dragging = false

                // Cancel hint animation
                hintAnimator?.cancel()

                // event.x is the position of the pointer at index 0.
                val ratio = moveKnob(event.x)
                when (state) {
                    State.DEFAULT -> {
                        // For example, a release at ratio 0.92 reaches 0.9 and goes through
                        // performClick to ACTIVATING, while a release at 0.6 springs back to 0.
                        if (ratio >= ACTIVATION_THRESHOLD) {
                            performClick()
                        } else {
                            bounceBack(0f)
                        }
                    }
                    State.ACTIVATED, State.RUNNING -> {
                        // From an activated state the knob must be dragged back to 0.4 or less to
                        // start deactivating.
                        if (ratio <= DEACTIVATION_THRESHOLD) {
                            performClick()
                        } else {
                            bounceBack(1f)
                        }
                    }
                    else -> { }
                }
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                activePointerId = -1
                dragging = false

                // Cancel hint animation
                hintAnimator?.cancel()

                // A cancelled gesture never changes state; the knob only springs back to the
                // resting end for the current state.
                when (state) {
                    State.DEFAULT -> {
                        bounceBack(0f)
                    }
                    State.ACTIVATED, State.RUNNING -> {
                        bounceBack(1f)
                    }
                    else -> { }
                }
                return true
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val actionIndex = event.actionIndex
                val leavingPointerId = event.getPointerId(actionIndex)

                if (leavingPointerId == activePointerId) {
                    // Hands the drag to the pointer at index 1 when the leaving one was at 0,
                    // otherwise to index 0, and moves the knob to its x.
                    val newActionIndex = if (actionIndex == 0) 1 else 0
                    val newX = event.getX(newActionIndex)
                    activePointerId = event.getPointerId(newActionIndex)
                    moveKnob(newX)
                    return true
                }
            }
        }
        return false
    }

    /**
     * @param toX the X of the finger which is moving the knob, as given
     * by [MotionEvent.getX]
     * @return the knob position relative to its container, between 0 and 1
     */
    private fun moveKnob(toX: Float): Float {
        // Only the left edge is used: the knob's intended left edge, converted from this view's
        // coordinates into knobContainer's.
        val relativePos = Rect((toX - grabOffset).toInt(), 0, 0, 0).apply {
            offsetRectIntoDescendantCoords(knobContainer, this)
        }
        // For example, with a 300 px container and a 60 px knob, knobMaxX is 240, and a left edge
        // at 120 gives a ratio of 0.5.
        val ratio = (relativePos.left.toFloat() / knobMaxX).coerceIn(0f, 1f)

        // These bounds clamp only the displayed bias: DEFAULT holds the knob at 0.05 or more and
        // the activated states at 0.95 or less, but the ratio returned to the caller is not
        // clamped by them.
        val minX = if (state == State.DEFAULT) VISIBLE_MIN else 0f
        val maxX = when (state) {
            State.ACTIVATED, State.RUNNING -> {
                VISIBLE_MAX
            }
            else -> {
                1f
            }
        }

        // Let a running hint animation continue while the finger stays outside the hinted range
        if (hintAnimator?.isRunning == true && !(ratio > minX && ratio < maxX)) {
            // For example, in DEFAULT with the hint heading to 0.05 and the finger at ratio 0.02,
            // the hint keeps running and the knob is not moved.
            return ratio
        }

        // Once the finger is inside the range, it takes over from the hint.
        hintAnimator?.cancel()

        (knob.layoutParams as ConstraintLayout.LayoutParams).apply {
            horizontalBias = ratio.coerceIn(minX, maxX)
        }
            .also {
                // The layout params are reassigned so the new bias triggers a relayout.
                knob.layoutParams = it
            }
        return ratio
    }

    /**
     * Animates the knob to the given horizontal bias to hint at the intended movement
     */
    private fun hintKnobMovement(horizontalBias: Float) {
        // HorizontalBias keeps no state, so separate instances for the property and the start
        // value read and write the same bias; the hint starts from wherever the knob is now.
        hintAnimator = ObjectAnimator.ofFloat(knob, HorizontalBias().asProperty(), HorizontalBias().getValue(knob), horizontalBias).setDuration(HINT_ANIMATION_DURATION)
        hintAnimator?.start()
    }

    private var knobMaxX = 0

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The largest left offset the knob can have inside its container, in pixels; moveKnob
        // divides by it to get a ratio.
        knobMaxX = knobContainer.measuredWidth - knob.measuredWidth
    }

    /**
     * Reached from a successful swipe and from ordinary click or accessibility actions. The state
     * changes before the spring starts, so listeners see ACTIVATING or DEACTIVATING at once; in
     * other states it only calls super.
     */
    override fun performClick(): Boolean {
        when (state) {
            State.DEFAULT -> {
                state = State.ACTIVATING
                bounceBack(1f)
            }
            State.ACTIVATED, State.RUNNING -> {
                state = State.DEACTIVATING
                bounceBack(0f)
            }
            else -> { }
        }
        return super.performClick()
    }

    /**
     * Exposes the knob's ConstraintLayout horizontal bias as an animatable float, for both
     * SpringAnimation and ObjectAnimator.
     */
    private class HorizontalBias : FloatPropertyCompat<View>("horizontalBias") {
        override fun getValue(view: View): Float {
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            return layoutParams.horizontalBias
        }

        override fun setValue(view: View, value: Float) {
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            // A spring overshoot below 0 is reflected, so -0.03 becomes 0.03, and the result is
            // clamped to 0..1.
            layoutParams.horizontalBias = abs(value).coerceIn(0f, 1f)
            view.layoutParams = layoutParams
        }

        /**
         * Adapts the same getter and setter to android.util.Property for ObjectAnimator.
         */
        fun asProperty(): Property<View, Float> =
            object : Property<View, Float>(Float::class.java, "horizontalBias") {
                override fun get(`object`: View): Float = getValue(`object`)

                override fun set(`object`: View, value: Float) = setValue(`object`, value)
            }
    }

    companion object {
        /**
         * Milliseconds between activate() and the automatic switch to RUNNING.
         */
        const val DEFAULT_ACTIVATION_ANIMATION_DURATION = 3000
        private const val ACTIVATION_THRESHOLD = .9f
        private const val DEACTIVATION_THRESHOLD = .4f
        /**
         * The hint positions, 0.05 and 0.95, sit just inside each end of the track so the nudge is
         * visible.
         */
        private const val VISIBLE_MIN = 0.05f
        private const val VISIBLE_MAX = 1f - VISIBLE_MIN
        private const val HINT_ANIMATION_DURATION = 300L
        private const val DIMMER_FADE_OUT_DURATION = 300L
    }
}
