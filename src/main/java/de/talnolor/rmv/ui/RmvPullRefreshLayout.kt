/*
 * Implements pull-to-refresh on a FrameLayout by moving three children, found by the tags
 * "target", "topButton" and "header", through translationY while the target cannot scroll further
 * up. onInterceptTouchEvent records where the touch started, and handleDragMove starts a drag once
 * the finger passes the touch slop. onTouchEvent then moves the content and header while the pull
 * stays short of the trigger distance. On release, settle picks one of three states: collapsed,
 * top button revealed, or refreshing, which invokes the refresh listener. setRefreshing drives the
 * same settle logic from code and waits for layout if needed, and the refreshing flag survives
 * instance-state saving.
 */
package de.talnolor.rmv.ui

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ListView
import de.talnolor.utils.ViewUtils
import talnolor.AnimatorListenerAdapter2
import talnolor.TalnolorUiUtils
import talnolor.Invokable
import androidx.core.widget.ListViewCompat as ListViewUtils
import androidx.dynamicanimation.animation.SpringAnimation as SpringAnimator
import androidx.dynamicanimation.animation.DynamicAnimation as SpringProperty
import kotlin.math.abs
import kotlin.math.min

class RmvPullRefreshLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    companion object {
        // Pull states
        private val posTopButton = 0
        /**
         * posAboveFold is the state settle's middle branch produces, with the content resting
         * below the revealed top button.
         */
        private val posAboveFold = 1
        /**
         * posBelowFold is the refreshing state from settle's last branch; handleDragMove never
         * starts a drag from it.
         */
        private val posBelowFold = 2

        /**
         * A pull in pixels that reaches this on release starts a refresh. It is also the divisor
         * for header progress, and onTouchEvent only applies offsets below it, so drag progress
         * stays under 1.
         */
        private val refreshTriggerDistance = TalnolorUiUtils.dpToPx(320)
        private val snapBackDuration = 100L
        /**
         * Share of travel past the top button that reaches the content: with a 100 px button and a
         * 250 px offset, the content sits at 100 + 0.33 × 150 = 149.5, truncated to 149.
         */
        private val pullInterpFactor: Double = 0.33

        /**
         * Each call creates and starts a new spring on translationY; a damping ratio of 0.5 is
         * under 1, so the view overshoots and bounces before resting at position.
         */
        private fun animateSpring(target: View, position: Float) {
            val animator = SpringAnimator(
                target,
                SpringProperty.TRANSLATION_Y,
                position
            )
            animator.getSpring().setStiffness(1500f)
            animator.getSpring().setDampingRatio(0.5f)
            animator.start()
        }
    }

    /**
     * The three tagged children are resolved lazily by findViews; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var targetScrollView: View
    lateinit var topButtonView: View
    lateinit var headerView: RmvPullRefreshHeaderView
    /**
     * Scaled system slop in pixels, set in init; a pull must travel beyond it before dragging
     * begins.
     */
    private var touchSlop: Int = 0
    /**
     * Set by a refresh settle or setRefreshing(true) and cleared only by setRefreshing(false);
     * while true, touch pulls are ignored and nested scrolls and flings are swallowed.
     */
    private var isRefreshing = false
    private var isDragging = false
    private var scrollingEnabled = true
    private var topButtonVisible = true
    /**
     * Holds posTopButton, posAboveFold or posBelowFold and decides both how drags start and
     * whether a button height is added to the offset.
     */
    private var state = 0
    /**
     * Y of the ACTION_DOWN seen in onInterceptTouchEvent, the baseline for the slop check.
     */
    private var initialTouchY = 0f
    private val interpolator = AccelerateDecelerateInterpolator()
    /**
     * Y from which pull distance is counted: initialTouchY, plus touchSlop when starting
     * collapsed, so the content does not jump by the slop.
     */
    private var dragOffset = 0f
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    private var refreshListener: Invokable? = null

    init {
        init(context)
    }

    /**
     * isSaveEnabled makes the framework call onSaveInstanceState; Android still saves view state
     * only for views with an id.
     */
    private fun init(context: Context) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        isSaveEnabled = true
    }

    override fun getNestedScrollAxes(): Int {
        return View.SCROLL_AXIS_VERTICAL
    }

    /**
     * The condition combines enabled, refreshing or scrolling-disabled with the vertical axis
     * test, since the infix `and` binds tighter than `!=` and `&&` binds loosest.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        return (isEnabled || isRefreshing || !scrollingEnabled) && axes and View.SCROLL_AXIS_VERTICAL != 0
    }

    /**
     * While refreshing or with scrolling disabled, every pixel of vertical pre-scroll is reported
     * consumed, so the nested child stays put. Otherwise any nested scroll hides the button and
     * header without touching their translation or state.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        if (isRefreshing || !scrollingEnabled) {
            consumed[1] = dy
        } else {
            topButtonView.visibility = View.INVISIBLE
            headerView.visibility = View.INVISIBLE
            super.onNestedPreScroll(target, dx, dy, consumed)
        }
    }

    /**
     * Returning true claims the fling, so the child cannot fling while scrolling is blocked.
     */
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return if (isRefreshing || !scrollingEnabled) {
            true
        } else {
            super.onNestedPreFling(target, velocityX, velocityY)
        }
    }

    /**
     * Only the refreshing flag is saved next to the parent state; the pull state and offsets are
     * rebuilt by setRefreshing on restore.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val bundle = Bundle()
        bundle.putParcelable("RmvPullRefreshLayout#superstate", superState)
        bundle.putBoolean("RmvPullRefreshLayout#refreshing", isRefreshing)
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable("RmvPullRefreshLayout#superstate"))
            // isRefreshing starts false, so this passes setRefreshing's guard and re-enters the
            // refresh branch without animation, which also invokes any refresh listener already
            // set.
            if (state.getBoolean("RmvPullRefreshLayout#refreshing")) {
                setRefreshing(true, false)
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Resolving the tagged children here means onTouchEvent, which does not call findViews
        // itself, finds them set after the first layout.
        findViews()
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * Resets the pullrefresh UI to its initial form.
     */
    fun reset() {
        // Only the views move back here; isRefreshing is left as it was.
        if (state == posTopButton) {
            return
        }
        findViews()
        // The button fades out while it slides home, and on end it is hidden and its alpha
        // restored to 1 so the next reveal is opaque.
        topButtonView.animate()
            .alpha(0f)
            .translationY(0f)
            .setDuration(snapBackDuration)
            .setListener(object : AnimatorListenerAdapter2() {
                override fun onAnimationEnd(animation: Animator) {
                    topButtonView.visibility = View.INVISIBLE
                    topButtonView.translationY = 0f
                    topButtonView.alpha = 1f
                }
            }).start()
        targetScrollView.animate().translationY(0f).setDuration(snapBackDuration).start()
        // The header jumps back at once while the content animates over snapBackDuration.
        headerView.translationY = 0f
        headerView.visibility = View.INVISIBLE
        state = posTopButton
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        if (isEnabled) {
            // canScrollVertically(-1) being false means the target is at its top; ListView goes
            // through ListViewCompat instead.
            val canPullRefresh = targetScrollView.let { scrollableView ->
                if (scrollableView is ListView) {
                    !ListViewUtils.canScrollList(scrollableView, -1)
                } else {
                    !scrollableView.canScrollVertically(-1)
                }
            }

            if (canPullRefresh && !isRefreshing) {
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        // initialTouchY is not set here; it only changes in onInterceptTouchEvent.
                        activePointerId = ev.getPointerId(0)
                        isDragging = false
                    }
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        val pointerIndex = ev.actionIndex
                        if (pointerIndex < 0) {
                            Log.e("ERROR", "Got ACTION_POINTER_DOWN event but have an invalid action index.")
                            return false
                        }

                        // A new finger takes over, but initialTouchY and dragOffset keep the first
                        // finger's start, so distances compare the new finger against that start.
                        activePointerId = ev.getPointerId(pointerIndex)
                    }
                    MotionEvent.ACTION_UP -> {
                        val pointerIndex = ev.findPointerIndex(activePointerId)
                        if (pointerIndex < 0) {
                            Log.e("ERROR", "Got ACTION_UP event but don't have an active pointer id.")
                            return false
                        }

                        if (isDragging) {
                            // In posAboveFold the content already sits one button height down, so
                            // that height is added: with a 120 px button, a finger 50 px past
                            // dragOffset gives 170, which settle compares with 60 and the trigger
                            // distance.
                            var currentOffset = ev.getY(pointerIndex) - dragOffset
                            if (state == posAboveFold)
                                currentOffset += topButtonView.height

                            isDragging = false
                            settle(currentOffset, true)
                        }

                        activePointerId = MotionEvent.INVALID_POINTER_ID

                        return false
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        if (isDragging) {
                            isDragging = false
                            // A cancelled drag always collapses to posTopButton, whatever state it
                            // started from.
                            settle(0f, true)
                        }
                        activePointerId = MotionEvent.INVALID_POINTER_ID
                        return false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val pointerIndex = ev.findPointerIndex(activePointerId)
                        if (pointerIndex < 0) {
                            Log.e("ERROR", "Got ACTION_MOVE event but have an invalid active pointer id.")
                            return false
                        }

                        val y = ev.getY(pointerIndex)
                        // This can start the drag here when intercept did not, for example when no
                        // child took the ACTION_DOWN.
                        handleDragMove(y)

                        if (isDragging) {
                            var offset = y - dragOffset
                            if (state == posAboveFold)
                                offset += topButtonView.height

                            // Moves at zero or below, or at the trigger distance or beyond, change
                            // nothing and return false, so the views keep the last applied offset.
                            if (offset > 0 && offset < refreshTriggerDistance) {
                                // With a 960 px trigger, an offset of 480 gives a progress of 0.5.
                                val progress = offset / refreshTriggerDistance

                                if (offset < topButtonView.height) {
                                    setContentOffset(offset.toInt())
                                } else {
                                    // Beyond the top button the content follows the drag more slowly.
                                    val dragHeight = pullInterpFactor * (offset - topButtonView.height)
                                    setContentOffset((topButtonView.height + dragHeight).toInt())
                                }
                                val initialHeaderOffset = topButtonView.bottom - headerView.top
                                // Scale reaches 1 once the offset covers the header's layout
                                // distance to the button bottom plus 80 dp. With that distance at
                                // 200 and 80 dp at 240, an offset of 220 gives 0.5, and the
                                // interpolator at 0.5 gives 0.5, moving the header 100 px.
                                val scale = min(offset / (initialHeaderOffset.toFloat() + TalnolorUiUtils.dpToPx(80)), 1f)

                                headerView.translationY = interpolator.getInterpolation(scale) * initialHeaderOffset

                                // With the button hidden, the header is pushed a further half
                                // button height.
                                if (!topButtonVisible) headerView.translationY += topButtonView.height / 2

                                headerView.setProgress(progress)
                                headerView.setScale(scale)
                                return true
                            }

                            return false
                        } else {
                            // Before a drag starts, the event is still consumed so later moves
                            // keep arriving here.
                            return true
                        }
                    }
                    else -> {
                        return true
                    }
                }

                return true
            }
        }

        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        findViews()
        val action = ev.actionMasked

        if (isEnabled) {
            val canPullRefresh = targetScrollView.let { scrollableView ->
                if (scrollableView is ListView) {
                    !ListViewUtils.canScrollList(scrollableView, -1)
                } else {
                    !scrollableView.canScrollVertically(-1)
                }
            }

            if (canPullRefresh && !isRefreshing) {
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        activePointerId = ev.getPointerId(0)
                        isDragging = false
                        val pointerIndex = ev.findPointerIndex(activePointerId)
                        if (pointerIndex < 0) {
                            return false
                        }
                        initialTouchY = ev.getY(pointerIndex)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                            Log.e("ERROR", "Got ACTION_MOVE event but don't have an active pointer id.")
                            return false
                        }

                        val pointerIndex = ev.findPointerIndex(activePointerId)
                        if (pointerIndex < 0) {
                            return false
                        }

                        handleDragMove(ev.getY(pointerIndex))
                    }
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        isDragging = false
                        // No settle happens here; a drag that is already running is settled in
                        // onTouchEvent.
                        activePointerId = MotionEvent.INVALID_POINTER_ID
                    }
                }

                // Once handleDragMove has set isDragging this returns true, and the rest of the
                // gesture goes to onTouchEvent instead of the children.
                return isDragging
            }
        }

        return false
    }

    /**
     * From the collapsed state only a downward move past the slop starts a drag, and from
     * posAboveFold a move either way does. With slop 24 and a start at 300, collapsed starts at y
     * > 324 with dragOffset 324, while above fold starts at y < 276 or y > 324 with dragOffset
     * 300.
     */
    private fun handleDragMove(y: Float) {
        val diff = y - initialTouchY
        // Require a touch movement corresponding to touchSlop before initiating pull-to-refresh.
        if (!isDragging && (state == posTopButton && diff > touchSlop || state == posAboveFold && abs(diff) > touchSlop)) {

            dragOffset = initialTouchY
            if (state == posTopButton) {
                dragOffset += touchSlop
            }

            isDragging = true
            topButtonView.visibility = if (topButtonVisible) View.VISIBLE else View.INVISIBLE
            headerView.visibility = View.VISIBLE

            ViewUtils.setVisible(headerView.loadingMessageTextView, false, View.INVISIBLE)
            // The indicator plays once without repeating during the pull; both calls are skipped
            // when progressBar is null.
            headerView.progressBar?.repeatCount = 0
            headerView.progressBar?.playAnimation()
        }
    }

    /**
     * Picks a band from toOffset. With a 120 px button and a 960 px trigger, 50 collapses, 500
     * reveals the button and 1000 refreshes. topButtonHeight / 2 is integer division, so a 121 px
     * button gives 60.
     */
    private fun settle(toOffset: Float, animated: Boolean) {
        val topButtonHeight = topButtonView.height

        if (toOffset < topButtonHeight / 2) {
            if (animated) {
                animateSpring(topButtonView, 0f)
                animateSpring(targetScrollView, 0f)
                animateSpring(headerView, 0f)
            } else {
                setContentOffset(0)
                headerView.translationY = 0f
            }

            state = posTopButton
            topButtonView.visibility = View.INVISIBLE
            headerView.visibility = View.INVISIBLE
        } else if (toOffset < refreshTriggerDistance) {
            if (animated) {
                // With the button hidden, the content springs to 0 while the state still becomes
                // posAboveFold.
                val destination = (if (topButtonVisible) topButtonHeight else 0).toFloat()
                animateSpring(topButtonView, destination)
                animateSpring(targetScrollView, destination)
                animateSpring(headerView, 0f)
            } else {
                setContentOffset(0)
                headerView.translationY = 0f
            }

            state = posAboveFold
        } else {
            // The refresh layout moves the content down by the header height and moves the header
            // so its top meets the button's laid-out bottom.
            topButtonView.visibility = View.INVISIBLE
            if (animated) {
                animateSpring(topButtonView, 0f)
                animateSpring(targetScrollView, headerView.height.toFloat())
                animateSpring(headerView, topButtonView.bottom.toFloat() - headerView.top.toFloat())
            } else {
                topButtonView.translationY = 0f
                targetScrollView.translationY = headerView.height.toFloat()
                headerView.translationY = topButtonView.bottom.toFloat() - headerView.top.toFloat()
            }

            headerView.visibility = View.VISIBLE
            headerView.setProgress(1f)
            headerView.setScale(1f)
            ViewUtils.setVisible(headerView.loadingMessageTextView, true)
            // Loop the animation while refreshing
            headerView.progressBar?.repeatCount = -1
            headerView.progressBar?.resumeAnimation()

            state = posBelowFold
            // The release path reaches here with isRefreshing false, so it is set now; the
            // listener runs every time this branch runs.
            isRefreshing = true

            if (refreshListener != null) {
                refreshListener!!.invoke()
            }
        }
    }

    /**
     * Only nested scroll and fling handling read this flag; touch pulls still work when it is
     * false.
     */
    fun setEnableScrolling(enable: Boolean) {
        scrollingEnabled = enable
    }

    /**
     * Read at the next drag start or settle; nothing moves when this is called.
     */
    fun setTopButtonVisible(visible: Boolean) {
        topButtonVisible = visible
    }

    fun setRefreshListener(refreshListener: Invokable?) {
        this.refreshListener = refreshListener
    }

    /**
     * Sets the flag before settling, so a settle at the trigger distance takes the refresh branch
     * and 0 collapses. If the view is not laid out yet, a one-shot layout listener removes itself
     * and then settles.
     */
    fun setRefreshing(refreshing: Boolean, animated: Boolean = true) {
        if (isRefreshing == refreshing) {
            return
        }

        isRefreshing = refreshing

        if (refreshing) {
            if (isLaidOut) {
                headerView.setProgress(50f)
                settle(refreshTriggerDistance.toFloat(), animated)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        headerView.setProgress(50f)
                        settle(refreshTriggerDistance.toFloat(), animated)
                    }
                })
            }
        } else {
            if (isLaidOut) {
                settle(0f, animated)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        settle(0f, animated)
                    }
                })
            }
        }
    }

    /**
     * The button and content always move together here; the header is positioned separately by its
     * callers.
     */
    private fun setContentOffset(offset: Int) {
        topButtonView.translationY = offset.toFloat()
        targetScrollView.translationY = offset.toFloat()
    }

    /**
     * Each tagged child is looked up once, searching this view and its descendants; later calls
     * skip fields that are already set.
     */
    private fun findViews() {
        if (!this::targetScrollView.isInitialized) {
            targetScrollView = findViewWithTag("target")
        }

        if (!this::topButtonView.isInitialized) {
            topButtonView = findViewWithTag("topButton")
        }

        if (!this::headerView.isInitialized) {
            headerView = findViewWithTag("header")
        }
    }

}
