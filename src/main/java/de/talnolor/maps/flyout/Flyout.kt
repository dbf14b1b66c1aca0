package de.talnolor.maps.flyout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner

/**
 * The view a map screen shows its flyout in, at the bottom of the map: the [content] the map's view model asks for
 * ([de.talnolor.map.viewmodel.MapViewModel.showFlyout]), with its content view and, below it, its collapsed or
 * expanded view as its [state] says.
 */
class Flyout(context: Context) : LinearLayout(context) {
    /**
     * How far a flyout is open over the map.
     */
    enum class State {
        CLOSED, COLLAPSED, EXPANDED;

        /**
         * The state a flyout opens in.
         */
        data class Config(val initial: State)

        companion object {
            /**
             * A flyout opens collapsed.
             */
            fun createDefault(): Config = Config(COLLAPSED)
        }
    }

    /** The flyout shown, or null while none is. */
    var content: AbstractFlyout? = null
        private set

    var state: State = State.CLOSED
        private set

    /** The height of the collapsed flyout; 0: as tall as its views. */
    var peekHeight: Int = 0
        set(value) {
            field = value
            applyHeight()
        }

    private var detailView: View? = null

    init {
        orientation = VERTICAL
        visibility = GONE
        // A tap beside the flyout's own views opens a collapsed flyout and collapses an open one.
        setOnClickListener {
            when (state) {
                State.COLLAPSED -> setState(State.EXPANDED)
                State.EXPANDED -> if (content?.isCollapsible == true) setState(State.COLLAPSED)
                State.CLOSED -> Unit
            }
        }
    }

    /**
     * Shows [flyout] in its opening state ([AbstractFlyout.defaultState]) instead of the one shown; null closes the
     * one shown. [owner] is the screen the flyout resumes with.
     */
    fun show(flyout: AbstractFlyout?, owner: LifecycleOwner) {
        if (flyout === content) return
        close()
        if (flyout == null || !flyout.isAvailable) return
        content = flyout
        flyout.flyout = this
        addView(flyout.createView(this))
        setState(flyout.defaultState.initial)
        flyout.onShown()
        flyout.onResume(owner)
    }

    /** Closes the flyout shown, if one is. */
    fun close() {
        val flyout = content ?: return
        setState(State.CLOSED)
        content = null
        flyout.flyout = null
        removeAllViews()
        detailView = null
        flyout.onClose(false, false)
    }

    fun setState(newState: State) {
        val flyout = content ?: return
        if (newState == state) return
        state = newState
        detailView?.let { removeView(it) }
        detailView = when (newState) {
            State.COLLAPSED -> flyout.collapsedView
            State.EXPANDED -> flyout.expandedView
            State.CLOSED -> null
        }?.also { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            addView(view)
        }
        visibility = if (newState == State.CLOSED) GONE else VISIBLE
        applyHeight()
        when (newState) {
            State.COLLAPSED -> flyout.onCollapsed()
            State.EXPANDED -> flyout.onExpanded()
            State.CLOSED -> Unit
        }
    }

    private fun applyHeight() {
        val params = layoutParams ?: return
        params.height = if (state == State.COLLAPSED && peekHeight > 0) peekHeight else ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams = params
    }
}
