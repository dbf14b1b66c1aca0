/*
 * Runs a bottom sheet in a CoordinatorLayout. A subclass supplies the view, and setUpBottomSheet
 * attaches it with a BottomSheetBehavior. That behavior's one callback forwards state and slide
 * changes to listeners, swaps the handle image and hides background views from accessibility while
 * expanded. showWithState builds the sheet and posts the requested state. hide moves the sheet to
 * STATE_HIDDEN, where the callback removes the view, ends the sheet's own lifecycle and clears its
 * listeners.
 */
package de.talnolor.rmv.map.flyout

import androidx.annotation.ColorInt
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageSwitcher
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.talnolor.android.R

abstract class RmvBottomSheet(
    val container: CoordinatorLayout,
    viewLifecycleOwner: LifecycleOwner,
    val sheetType: SheetType,
    viewsToHideForAccessibilityWhenExpanded: List<View> = emptyList(),
) : LifecycleOwner {

    /**
     * configureBehavior's cases: FULLSCREEN is non-hideable with a half-expanded stop set by
     * HalfExpandedRatioListener, FIT_CONTENTS is non-hideable and fits its content, and
     * SELF_DEFINED keeps setUpBottomSheet's settings.
     */
    enum class SheetType {
        FULLSCREEN, FIT_CONTENTS, SELF_DEFINED,
    }

    /** The names the subclasses use for [SheetType]. */
    typealias HeightMode = SheetType
    typealias SizeMode = SheetType
    typealias Mode = SheetType
    typealias DisplayMode = SheetType
    typealias InitialSize = SheetType

    /**
     * The wrapper's init adds it as an observer at once, and LifecycleRegistry replays events up
     * to the owner's current state, so a RESUMED host view brings this sheet straight to RESUMED.
     */
    private val lifecycleWrapper = FragmentLifecycleWrapper(viewLifecycleOwner, this)
    override val lifecycle: Lifecycle get() = lifecycleWrapper.lifecycleRegistry

    private val processedViews = ArrayList<View>()

    private val expandedHandleRes = R.drawable.haf_rmv_handle
    private val collapsedHandleRes = R.drawable.haf_rmv_drawer_handle

    /**
     * Assigned only in setUpBottomSheet; getBottomSheetState and toggleState read it unguarded and
     * throw before then, while other members check isInitialized.
     */
    lateinit var behavior: BottomSheetBehavior<View>
        private set

    /** Views behind the sheet that accessibility services skip while the sheet is expanded. */
    val viewsToHide: MutableList<View> = ArrayList(viewsToHideForAccessibilityWhenExpanded)
    /**
     * Cleared by reset, which runs on every STATE_HIDDEN, so listeners added before a hide do not
     * survive it.
     */
    private val stateListeners = ArrayList<RmvBottomSheetStateChangeListener>()


    private var onHiddenCallback: (() -> Unit)? = null
    private var onShowCallback: (() -> Unit)? = null
    private var handleSwitcher: ImageSwitcher? = null

    private lateinit var bottomSheetView: View

    fun setUpBottomSheet() {
        // bottomSheetView stays set after hiding, so this runs once per instance: showWithState,
        // show, expand and restore all throw on an instance whose view was already created.
        if (this::bottomSheetView.isInitialized) throw IllegalStateException("bottomSheetView already created")

        val inflater = LayoutInflater.from(container.context)
        bottomSheetView = createView(inflater, container)

        // createView may already have added the view itself; addView on a view that already has a
        // parent throws, hence the check.
        if (container.indexOfChild(bottomSheetView) == -1) {
            container.addView(bottomSheetView)
        }

        // from throws IllegalArgumentException unless the view's CoordinatorLayout layout params
        // carry a BottomSheetBehavior, so createView's layout has to declare one.
        val bs = BottomSheetBehavior.from<View>(bottomSheetView)
        bs.setSaveFlags(BottomSheetBehavior.SAVE_ALL)
        bs.setFitToContents(false)
        bs.setPeekHeight(
            container.resources
                .getDimensionPixelSize(R.dimen.haf_rmv_bottom_sheet_peek_height)
        )
        bs.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Listeners hear each state before the sheet reacts, so on STATE_HIDDEN they run
                // while the view is still attached and before reset clears them.
                stateListeners.forEach {
                    it.onSheetStateChanged(newState)
                }
                when (newState) {
                    // Teardown order is owner callback, view removal, subclass onDestroyView,
                    // lifecycle end, then reset, so onHiddenCallback still sees the view in the
                    // container.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        onHiddenCallback?.invoke()
                        container.removeView(bottomSheetView)
                        onDestroyView()
                        // stop following the fragment and finish this sheet's own lifecycle
                        lifecycleWrapper.apply {
                            // Removing the observer first keeps later host events from moving the
                            // finished registry; the manual pause, stop and destroy then walk it
                            // down, e.g. RESUMED to STARTED, CREATED, DESTROYED, notifying the
                            // sheet's own observers on the way.
                            viewLifecycleOwner.lifecycle.removeObserver(this)
                            // Skipped when the host view was already destroyed, since the wrapper
                            // has mirrored that state.
                            if (lifecycleRegistry.currentState != Lifecycle.State.DESTROYED) {
                                onPause(viewLifecycleOwner)
                                onStop(viewLifecycleOwner)
                                onDestroy(viewLifecycleOwner)
                            }
                        }
                        reset()
                    }

                    BottomSheetBehavior.STATE_HALF_EXPANDED,
                    BottomSheetBehavior.STATE_COLLAPSED,
                    -> {
                        updateHandleImage(false)
                        resetScrollState(bottomSheetView)
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        updateHandleImage(true)
                    }
                }
                // Only settled states change accessibility; for STATE_HIDDEN this runs after reset
                // and restores AUTO on viewsToHide, which reset keeps.
                if (newState != BottomSheetBehavior.STATE_DRAGGING && newState != BottomSheetBehavior.STATE_SETTLING) {
                    hideViewsForAccessibility(newState == BottomSheetBehavior.STATE_EXPANDED)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                stateListeners.forEach {
                    it.onSlide(slideOffset)
                }
            }
        })
        // Runs after the base settings above, so an override wins over them. behavior is assigned
        // only afterwards, so an override has to use its parameter. setUpHandle must follow the
        // assignment because it reads the state through behavior.
        configureBehavior(bs)
        behavior = bs
        setUpHandle(bottomSheetView)
        onViewCreated(bottomSheetView)
        container.post {
            updateHandleAfterLayout()
        }
    }

    abstract fun createView(inflater: LayoutInflater, container: CoordinatorLayout): View

    /** Called once the sheet's view is attached and its behavior configured. */
    open fun onViewCreated(view: View) {}

    /** Called when the hidden sheet's view has been removed from the container. */
    open fun onDestroyView() {}

    open fun configureBehavior(bottomSheetBehavior: BottomSheetBehavior<*>) {
        when (sheetType) {
            SheetType.FULLSCREEN -> {
                bottomSheetBehavior.setHideable(false)
                bottomSheetBehavior.setFitToContents(false)
                // The cast holds because setUpBottomSheet passes a BottomSheetBehavior<View>. The
                // listener divides the half-expanded dimension by the first nonzero container
                // height: 400px over 1600px gives 0.25, while at a 300px height the ratio is at
                // least 1 and none is set.
                @Suppress("UNCHECKED_CAST")
                container.addOnLayoutChangeListener(HalfExpandedRatioListener(bottomSheetBehavior as BottomSheetBehavior<View>))
            }

            SheetType.FIT_CONTENTS -> {
                bottomSheetBehavior.setHideable(false)
                bottomSheetBehavior.setFitToContents(true)
            }

            SheetType.SELF_DEFINED -> {
                // nothing to do
            }
        }
    }

    open fun hide() {
        if (!this::behavior.isInitialized) return
        // FULLSCREEN and FIT_CONTENTS are configured non-hideable, and a non-hideable behavior
        // does not enter STATE_HIDDEN, so hideable is switched on first.
        behavior.setHideable(true)
        behavior.apply {
            setState(BottomSheetBehavior.STATE_HIDDEN)
        }
    }

    /**
     * Keeps the view, behavior and viewsToHide; emptying processedViews also clears whatever
     * subclasses put into scrollableViews.
     */
    open fun reset() {
        processedViews.clear()
        stateListeners.clear()
        onHiddenCallback = null
        onShowCallback = null
    }

    /**
     * Walks the tree depth first, sending each NestedScrollView to the top and each RecyclerView
     * that has a layout manager to position 0; a view in processedViews is skipped together with
     * its whole subtree.
     */
    fun resetScrollState(view: View) {
        if (view !is ViewGroup) return
        if (!processedViews.contains(view)) {
            if (view is NestedScrollView) {
                view.smoothScrollTo(0, 0)
            }
            if (view is RecyclerView) {
                view.layoutManager?.apply {
                    val scroller = LinearSmoothScroller(view.context).apply {
                        this.targetPosition = 0
                    }
                    startSmoothScroll(scroller)
                }
            }
            for (i in 0..<view.childCount) {
                resetScrollState(view.getChildAt(i))
            }
        }
    }

    /**
     * Shows this sheet once sheet is gone. That happens at once when sheet is null, never set up
     * or already hidden, and otherwise after a OneShotStateCallback sees it hidden.
     */
    fun showWhenCollapsed(sheet: RmvBottomSheet?, state: Int) {
        if (sheet == null || !sheet::behavior.isInitialized) {
            showWithState(state)
            return
        }

        sheet.behavior.apply {
            if (getState() == BottomSheetBehavior.STATE_HIDDEN) {
                showWithState(state)
            } else {
                // Inside apply, this is sheet's behavior, so the callback later removes itself
                // from the behavior it was added to. It is added before hide so it catches the
                // STATE_HIDDEN that hide causes.
                addBottomSheetCallback(OneShotStateCallback(this, this@RmvBottomSheet, state))
                sheet.hide()
            }
        }

    }

    /**
     * The tag caches the last choice. It starts null, so the first call always sets an image, and
     * a repeat with the same value skips setImageResource and its fade animation.
     */
    fun updateHandleImage(isExpanded: Boolean) {
        handleSwitcher?.apply {
            if (tag != isExpanded) {
                if (isExpanded) {
                    setImageResource(expandedHandleRes)
                } else {
                    setImageResource(collapsedHandleRes)
                }
                tag = isExpanded
            }
        }
    }

    fun setHandleClickListener(view: View) {
        view.setOnClickListener {
            toggleState(it)
        }
    }

    fun addStateChangeListener(listener: RmvBottomSheetStateChangeListener) {
        this.stateListeners.add(listener)
    }

    fun setOnHiddenCallback(callback: () -> Unit) {
        this.onHiddenCallback = callback
    }

    fun setOnShowCallback(callback: () -> Unit) {
        this.onShowCallback = callback
    }

    fun getBottomSheetView() = bottomSheetView

    /** The map screen's names for [setOnHiddenCallback] and [setOnShowCallback]. */
    fun setOnHiddenListener(listener: () -> Unit) = setOnHiddenCallback(listener)

    fun setOnShownListener(listener: () -> Unit) = setOnShowCallback(listener)

    /** Shows this sheet in [state] once [current] (the sheet on screen, if any) is hidden. */
    fun show(current: RmvBottomSheet?, state: Int) = showWhenCollapsed(current, state)

    /** Builds the sheet again after its host's view was recreated; it starts in the behavior's first state, collapsed. */
    fun restore() {
        setUpBottomSheet()
        onShowCallback?.invoke()
    }

    /** Hides the sheet; once hidden it leaves the container. */
    fun close() = hide()

    /** Moves the sheet to [state]; a sheet not shown yet is shown in that state. */
    fun setState(state: Int) {
        if (this::behavior.isInitialized) setBottomSheetState(state) else showWithState(state)
    }

    /** Shows the sheet in the behavior's first state, collapsed. */
    fun show() = showWithState(BottomSheetBehavior.STATE_COLLAPSED)

    /** The sheet's view, as the subclasses name [getBottomSheetView]. */
    val contentView: View get() = bottomSheetView

    fun contentView(): View = bottomSheetView

    /** A tap on the sheet's header toggles the sheet's state, as a tap on its handle does. */
    fun setHeaderView(header: View) = setHandleClickListener(header)

    fun initHeader(header: View) = setHeaderView(header)

    fun setupHeader(header: View) = setHeaderView(header)

    /** Views a subclass lists (its horizontal rows): [resetScrollState] leaves them and their children as they are. */
    val scrollableViews: MutableList<View> get() = processedViews

    /** The sheet's handle, which subclasses recolour together with their header; null before the handle is set up. */
    val handleView: SheetHandle? get() = handleSwitcher?.let { SheetHandle(it) }

    /** The handle's images, tinted together. */
    class SheetHandle(private val switcher: ImageSwitcher) {
        /**
         * Tints every ImageView the factory put into the switcher, so the image shown next is
         * tinted as well as the current one.
         */
        fun setColor(@ColorInt color: Int) {
            for (i in 0 until switcher.childCount) {
                (switcher.getChildAt(i) as? ImageView)?.setColorFilter(color)
            }
        }
    }

    /** Hides the sheet and drops its listeners and callbacks at once. */
    fun closeAndClear() {
        // close only starts the hide, so reset has already run when STATE_HIDDEN arrives: the view
        // is still removed, but onHiddenCallback is null by then and is not called.
        close()
        reset()
    }

    /**
     * While the sheet is expanded, the views behind it are hidden from accessibility services, so
     * they read only the sheet.
     */
    private fun hideViewsForAccessibility(expanded: Boolean) {
        val importance = if (expanded) View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS else View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        viewsToHide.forEach { it.importantForAccessibility = importance }
    }

    /**
     * Does nothing before setup. The handle is updated now rather than waiting for the callback,
     * which updates it again once the state settles.
     */
    fun setBottomSheetState(state: Int) {
        if (!this::behavior.isInitialized) return
        behavior.apply {
            setState(state)
            updateHandleImage(state == BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    fun getBottomSheetState() = behavior.state

    /** Shows the sheet and moves it to [state]. */
    fun expand(state: Int) = showWithState(state)

    /**
     * Throws if this instance's view already exists. onShowCallback runs before the requested
     * state is applied, and that state is posted so it takes effect after the new view is in the
     * container.
     */
    open fun showWithState(state: Int) {
        setUpBottomSheet()
        onShowCallback?.invoke()
        container.post {
            setStateFromPost(state)
        }
    }

    open fun setUpHandle(view: View) {
        handleSwitcher = view.findViewById<ImageSwitcher>(R.id.bottom_sheet_handle)?.apply {
            inAnimation = AnimationUtils.loadAnimation(context, R.anim.haf_rmv_fade_in)
            outAnimation = AnimationUtils.loadAnimation(context, R.anim.haf_rmv_fade_out)
            setFactory {
                createImageView(this)
            }
        }
        updateHandleImage(getBottomSheetState() == BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun setStateFromPost(state: Int) {
        setBottomSheetState(state)
    }

    private fun updateHandleAfterLayout() {
        updateHandleImage(getBottomSheetState() == BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Chooses the next state on a handle or header tap. Half-expanded goes to expanded. With
     * fit-to-contents, which has no half-expanded stop, collapsed and expanded alternate.
     * Otherwise the sheet goes to half-expanded, so a FULLSCREEN sheet moves from collapsed to
     * half to expanded to half.
     */
    private fun toggleState(v: View) {
        val targetState = if (getBottomSheetState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            BottomSheetBehavior.STATE_EXPANDED
        } else if (behavior.isFitToContents) {
            // switch between collapsed and expanded
            if (getBottomSheetState() == BottomSheetBehavior.STATE_COLLAPSED) {
                BottomSheetBehavior.STATE_EXPANDED
            } else {
                BottomSheetBehavior.STATE_COLLAPSED
            }
        } else {
            BottomSheetBehavior.STATE_HALF_EXPANDED
        }
        setBottomSheetState(targetState)
    }

    companion object {
        private fun createImageView(switcher: ImageSwitcher): View {
            return ImageView(switcher.context)
        }
    }

    /**
     * Sets the sheet's registry to the state each host view event leads to, so the sheet's
     * lifecycle tracks the host view until the sheet is hidden.
     */
    class FragmentLifecycleWrapper(
        val viewLifecycleOwner: LifecycleOwner,
        bottomSheet: RmvBottomSheet,
    ) : DefaultLifecycleObserver {
        val lifecycleRegistry = LifecycleRegistry(bottomSheet)

        init {
            viewLifecycleOwner.lifecycle.addObserver(this)
        }

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }
    }
}
