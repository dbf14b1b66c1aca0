/*
 * Kotlin extension functions for Android views that show and hide the keyboard, switch and fade
 * visibility, set text color and style from state, and drive elevation or hiding from scrolling.
 * Several steps are posted to the view's queue or run from listeners, so their effects land after
 * the call returns. Some helpers keep per-view state in view tags, such as the scroll listener
 * holder that addScrollListener creates and setupDarkModeScrollListener relies on.
 */
package talnolor

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

import de.talnolor.android.R
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.JourneyConSection
import de.talnolor.data.Location
import de.talnolor.data.Message
import de.talnolor.utils.ProductResourceProvider

import kotlin.math.min
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

/**
 * The danger color is used when isDanger is true, otherwise the headline color, both resolved
 * through the view's context.
 */
fun TextView.applyDangerTextColor(isDanger: Boolean) {
    val colorResource = when {
        isDanger -> R.color.haf_rmv_system_danger
        else -> R.color.haf_rmv_text_headline
    }
    setTextColor(context.getColor(colorResource))
}

fun EditText.showKeyboard() {
    // Posting defers the focus and keyboard request to the view's message queue, after work
    // already queued there.
    post {
        this.requestFocusAndShowKeyboard()
    }
}

private fun EditText.requestFocusAndShowKeyboard() {
    this.requestFocus()
    // Places the caret after the last character so typing continues the existing text.
    this.setSelection(this.text.length)
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun RecyclerView.elevateViewsOnScroll(
    elevation: Float,
    darkmodeBehavior: (isElevated: Boolean) -> Unit,
    vararg viewsToElevate: View
) {
    addOnScrollListener(ElevationScrollListener(elevation, this, darkmodeBehavior, *viewsToElevate))
}

fun View.hideKeyboard() {
    val imm: InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The keyboard is hidden for the window this view belongs to.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.disableForDelay(milliseconds: Long) {
    isEnabled = false
    // Each call schedules its own re-enable, so with overlapping calls the earliest delay wins,
    // e.g. calls at 0 ms and 300 ms with 1000 ms re-enable at 1000 ms.
    postDelayed({ isEnabled = true }, milliseconds)
}

@JvmOverloads
fun View.setVisibleOrGone(visible: Boolean = true, invisibleVisibility: Int = View.GONE) {
    // Passing View.INVISIBLE as invisibleVisibility keeps the hidden view's layout space; the
    // default GONE releases it.
    this.visibility = if (visible) View.VISIBLE else invisibleVisibility
}

@JvmOverloads
@Suppress("unused")
fun View.animateVisibility(visible: Boolean = true, endVisibility: Int = View.GONE, duration: Long = 200) {
    val effectiveEndVisibility = if (visible) View.VISIBLE else endVisibility
    // Any running fade is cancelled first, so the new fade starts from the current alpha instead
    // of competing with the old animation.
    animation?.cancel()
    animate()?.cancel()
    if (visibility != View.VISIBLE && !visible) return
    val toAlpha =
        when (effectiveEndVisibility) {
            View.VISIBLE -> 1f
            else -> 0f
        }
    // Only a view about to be shown reaches here: alpha is reset to 0 so the fade starts
    // transparent, and the defaulted setVisibleOrGone call makes it VISIBLE.
    if (visibility != View.VISIBLE) {
        if (effectiveEndVisibility == View.VISIBLE && alpha > 0f) {
            alpha = 0f
        }
        setVisibleOrGone()
    }
    animate()
        .setDuration(duration)
        .alpha(toAlpha)
        .setListener(HideOnAnimationEnd(this, effectiveEndVisibility))
        .start()
}

// Consumes all touch events on this view group.
fun ViewGroup.setTouchConsumer() {
    setOnTouchListener { _, _ -> true }
}

/**
 * On each layout change of the provided [cardView], sets the top margin of this ViewGroup to the
 * height of the [cardView], passed through [sizeTransform] if one is given.
 *
 * Nothing is changed if this ViewGroup has no margin layout params.
 */
fun ViewGroup.bindTopMarginToHeight(
    cardView: MaterialCardView?,
    sizeTransform: ((Int) -> Int)? = null
) {
    cardView?.addOnLayoutChangeListener { view, _, top, _, bottom, _, _, _, _ ->
        var newTopMargin = bottom - top
        // Example: a card laid out from top 40 to bottom 160 gives 120, and a transform of it / 2
        // makes the margin 60.
        sizeTransform?.let { newTopMargin = it(newTopMargin) }
        val params = layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            params.topMargin = newTopMargin
            // Reassigning layoutParams makes the view request a new layout, so the changed margin
            // takes effect.
            layoutParams = params
        }
    }
}

fun EditText.hideKeyboardDeferred() {
    post {
        this.clearFocusAndHideKeyboard()
    }
}

private fun EditText.clearFocusAndHideKeyboard() {
    this.clearFocus()
    this.hideKeyboard()
}

/**
 * Installs/Uninstalls a scroll to view listener when clicked on this Button.
 * @param scrollableArea: the scrollable area control from which this view should be scrolled (if set to null the click listener is removed).
 * @param padding: padding to be scrolled in addition (defaults to 0).
 * @param onScrolledTo: if not null, will be invoked on each click after the scroll to this view was started.
 */
fun MaterialButton.scrollToViewOnClick(
    scrollableArea: HorizontalScrollView?,
    padding: Int = 0,
    onScrolledTo: (() -> Unit)? = null,
) {
    if (scrollableArea != null) {
        setOnClickListener { button ->
            val rectWindow = Rect()
            val rectButton = Rect()
            scrollableArea.getDrawingRect(rectWindow)
            button.getHitRect(rectButton)
            // Example: with the visible window spanning 100 to 400 and the button at 80 to 150,
            // padding 16 gives 80 - 100 - 16 = -36, scrolling 36 px left.
            if (!rectWindow.contains(rectButton)) {
                if (rectButton.left < rectWindow.left) {
                    val distance = rectButton.left - rectWindow.left - padding
                    scrollableArea.smoothScrollBy(distance, 0)
                } else if (rectButton.right > rectWindow.right) {
                    val distance = rectButton.right - rectWindow.right + padding
                    scrollableArea.smoothScrollBy(distance, 0)
                }
            }
            onScrolledTo?.invoke()
        }
    } else {
        setOnClickListener(null)
    }
}

/**
 * Colors the icon of a Message according to its priority. Depending on the priority the color is
 * either haf_rmv_system_danger, haf_rmv_system_warning or haf_rmv_icon_oninfohighlightsecondary.
 * If there is no message, its type is not a HIM type or it has no priority, the color filter is
 * cleared.
 */
fun ImageView.setMessageIconTint(msg: Message?) {
    // The chain yields null when msg is null, its icon name fails containsHimType or it has no
    // priority, and all of these fall back to color 0.
    val color = msg?.takeIf { containsHimType(it.iconName) }
        ?.let { msg ->
            msg.getMessagePriority()
                ?.let {
                    val colorResource = when (it) {
                        MessagePriority.HIGH -> R.color.haf_rmv_system_danger
                        MessagePriority.MEDIUM -> R.color.haf_rmv_system_warning
                        MessagePriority.LOW -> R.color.haf_rmv_icon_oninfohighlightsecondary
                    }
                    context.getColor(colorResource)
                }
        } ?: 0
    setColorFilter(color)
}

fun LinearLayout.showProductIcons(location: Location) {
    val size = R.dimen.haf_rmv_icon_size_l
    val products = location.products

    // Old icons are removed first so the row is rebuilt from scratch on each call.
    removeAllViews()
    val inflater = LayoutInflater.from(context)
    setVisibleOrGone(products.isNotEmpty())
    products.distinctBy {
        it.icon.iconResource
    }
        .forEachIndexed { index, product ->
            inflater.inflate(R.layout.haf_rmv_locationsearch_item_product_icon, this, true)
            // With the row emptied first, the child at index is the one just inflated when the
            // layout adds a single view; a child that is not an ImageView is left unchanged.
            getChildAt(index)
                .takeIf { it is ImageView }
                ?.let { it as ImageView }
                ?.apply {
                    val lp = layoutParams as LinearLayout.LayoutParams
                    if (index == 0) {
                        // The first icon gets no start margin so the row lines up with its leading
                        // edge.
                        lp.marginStart = 0
                    }
                    lp.height = context.resources.getDimensionPixelSize(size)
                    lp.width = context.resources.getDimensionPixelSize(size)
                    layoutParams = lp
                    setImageResource(
                        ProductResourceProvider(context, product).drawableResourceId
                    )
                }
        }
}


fun TextView.applyHeadlineStyle() {
    // Marks the text as a heading for accessibility services and lets screen readers focus it on
    // its own.
    ViewCompat.setAccessibilityHeading(this, true)
    ViewCompat.setScreenReaderFocusable(this, true)
}

fun TextView.applyConnectionTextColor(conSection: JourneyConSection, isArrival: Boolean) {
    val isJourneyCanceled = conSection.journey.problemState == TalnolorDataTypes.ProblemState.CANCEL
    val isStopCanceled =
        if (isArrival) conSection.toStop.isArrivalCanceled else conSection.fromStop.isDepartureCanceled
    val isDangerColor = isJourneyCanceled || isStopCanceled
    val colorResource = when {
        isDangerColor -> R.color.haf_rmv_system_danger
        else -> R.color.haf_rmv_text_headline
    }
    setTextColor(context.getColor(colorResource))

}

/**
 * Will set or remove a red strike-through foreground for your TextView.
 */
fun TextView.setStrikeThrough(enabled: Boolean) {
    foreground = when {
        enabled -> ContextCompat.getDrawable(context, R.drawable.haf_rmv_red_strike_through)
        else -> null
    }
}

@JvmOverloads
fun TextView.setFakeTextAppearance(
    enabled: Boolean,
    @ColorRes targetColorFilled: Int = R.color.haf_rmv_text_inputfilled,
    flags: Int = 0x02
) {
    // Bit 0x02 chooses the input-empty color for the enabled state; without it that state gets no
    // color.
    val colorResIdEmpty = if ((flags and 0x02) != 0) R.color.haf_rmv_text_inputempty else 0
    // Bit 0x04 forces the input-filled color over targetColorFilled. Example: the default flags
    // 0x02 give input-empty when enabled and targetColorFilled otherwise.
    val colorResIdFilled = if ((flags and 0x04) != 0) R.color.haf_rmv_text_inputfilled else targetColorFilled
    androidx.core.widget.TextViewCompat.setTextAppearance(
        this,
        when {
            enabled -> R.style.HafRmvTheme_TextAppearance_Copy2Reg16Px
            else -> R.style.HafRmvTheme_TextAppearance_Copy2Bold16Px
        }
    )
    val colorResId =
            when {
                enabled -> colorResIdEmpty
                else -> colorResIdFilled
            }
    // Without a color resource the text appearance's own color is kept.
    if (colorResId != 0) {
        setTextColor(context.getColor(colorResId))
    }
    // The applied state is kept in a view tag so other code can read which appearance is set.
    setTag(R.id.rmv_fake_text_appearence_flag, enabled)
}

fun NestedScrollView.setupDarkModeScrollListener(
    elevationThreshold: Int,
    darkmodeBehavior: (isElevated: Boolean) -> Unit,
    vararg viewsToElevate: View
) {
    // Starts from whether the view is already scrolled away from the top, so the first callback
    // reports only a real change.
    var previousElevation = canScrollVertically(-1)
    addScrollListener { _, _, scrollY, _, _ ->
        val appliedElevation = min(elevationThreshold, scrollY)
        viewsToElevate.setElevations(appliedElevation.toFloat())
        val isElevated = appliedElevation > 0
        // The dark mode callback fires only when the elevated state flips, not on every scroll
        // event.
        if (context.isDarkModeEnabled() && previousElevation != isElevated) {
            darkmodeBehavior(isElevated)
        }
        previousElevation = isElevated
    }
}

fun NestedScrollView.addScrollListener(
    listener: (scrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) -> Unit
) {

    val scrollChangeListener = NestedScrollView.OnScrollChangeListener { scrollView, scrollX, scrollY,
                                                                         oldX, oldY ->
        listener(scrollView, scrollX, scrollY, oldX, oldY)
    }

    // NestedScrollView keeps one OnScrollChangeListener, so a single holder is installed once and
    // stored in a tag; later calls add to its list instead of replacing earlier listeners.
    val multiListener = getTag(R.id.nested_scroll_view_multi_listener)
            as NestedScrollMultiListener?
    if (multiListener != null) {
        multiListener.listeners.add(scrollChangeListener)
    } else {
        setTag(R.id.nested_scroll_view_multi_listener, NestedScrollMultiListener().apply {
            this.listeners.add(scrollChangeListener)
            setOnScrollChangeListener(this)
        })
    }
}

fun RecyclerView.hideViewsWhenScrolling(vararg viewsToHide: View) {
    // The views are copied into a new array and passed without a visibility-change callback.
    addOnScrollListener(
        MenuScrollListener(
            menuViews = arrayOf(*viewsToHide),
            onMenuVisibilityChanged = null
        )
    )
}

fun ViewPager2.disableNestedScrollingOnPager() {
    (getChildAt(0) as? RecyclerView)?.apply {
        // If the first child is not a RecyclerView the as? cast yields null and nothing changes;
        // otherwise nested scrolling and overscroll effects are turned off.
        isNestedScrollingEnabled = false
        overScrollMode = View.OVER_SCROLL_NEVER
    }
}

/**
 * Animates the card background color of this card to [toColor].
 */
fun MaterialCardView.animateCardBackground(@ColorInt toColor: Int) {
    // The animator sets the cardBackgroundColor property through its setter each frame, blending
    // from the current default color to toColor.
    ObjectAnimator.ofObject(
        this,
        "cardBackgroundColor",
        ArgbEvaluator(),
        cardBackgroundColor.defaultColor,
        toColor
    ).start()
}

fun MaterialTextView.setTextVisible(visible : Boolean) {
    visibility = when (visible) {
        true -> View.VISIBLE
        false -> View.INVISIBLE
    }
}
