/*
 * Shows one checkable filter button per quick selection group behind an accordion button. When
 * collapsed, only checked buttons stay visible; when expanded, all of them show. toggle flips the
 * collapsed flag first, then rotates the chevron, which reports per-frame progress, animates
 * button visibility with a shared transition and notifies the state listener. The flag is saved
 * and restored with the view state. When no button is visible, the scroll view gives way to a
 * background click area that receives the listener from setOnClickListener.
 */
package de.talnolor.rmv.ui

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.google.android.material.button.MaterialButton

import de.talnolor.android.R
import de.talnolor.maps.pojo.QuickSelectionGroup
import de.talnolor.utils.GraphicUtils

import talnolor.disableForDelay
import de.talnolor.utils.getResourceStringByName
import talnolor.scrollToViewOnClick
import talnolor.setVisibleOrGone

class RmvFilterButtonAccordion : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    val sharingButtonContainer: ViewGroup?
    private val accordionButton: ViewGroup?
    private val chevron: ImageView?
    private val filterButtonScrollView: HorizontalScrollView?
    private val backgroundClickArea: View?
    private val buttonText: TextView?
    private var expandedStateListener: ((isExpanded: Boolean) -> Unit)? = null
    private var sharingFilterButtonClickedListener: ((button: MaterialButton, position: Int) -> Unit)? =
        null
    private var expandedProgressListener: ((progress: Float) -> Unit)? = null
    /**
     * Holds every button made by setQuickActionGroups, in creation order. The same instances are
     * in sharingButtonContainer and are the slide transition's targets.
     */
    val filterButtons = arrayListOf<MaterialButton>()

    private var collapsed = true

    /** Collapsed: only the checked filter buttons show. */
    val isCompact: Boolean get() = collapsed

    /**
     * toggle flips collapsed before starting the animation, so the fraction is mirrored when
     * collapsing. At fraction 0.25, collapsing reports 0.75 and falls toward 0, while expanding
     * reports 0.25 and rises toward 1.
     */
    private val chevronAnimatorUpdateListener = ValueAnimator.AnimatorUpdateListener { animator ->
        val progress = if (collapsed) {
            1f - animator.animatedFraction
        } else {
            animator.animatedFraction
        }
        expandedProgressListener?.invoke(progress)
    }

    init {
        inflate(context, R.layout.haf_rmv_filter_button_accordion, this)
        sharingButtonContainer = findViewById(R.id.sharing_button_container)
        accordionButton = findViewById(R.id.button_accordion)
        chevron = findViewById(R.id.chevron)
        filterButtonScrollView = findViewById(R.id.rmv_map_filter_button_scroll_view)
        backgroundClickArea = findViewById(R.id.background_click_area)
        buttonText = findViewById(R.id.maas_button_text)

        bindAccordionClick()
    }

    private fun onAccordionButtonClick(view: View) {
        toggle()
    }

    private fun updateVisibility() {
        // Ends any transition still running on this view before a new one captures the visibility
        // changes below.
        TransitionManager.endTransitions(this)
        TransitionManager.beginDelayedTransition(this, FilterButtonsTransition(filterButtons))
        filterButtons.forEach { button ->
            // In collapsed state only the selected button should be visible.
            button.setVisibleOrGone(!collapsed || button.isChecked)
        }
        // Read after the buttons' visibility is set, so it reflects the new state. A missing
        // container counts as nothing visible, which hides the scroll view and shows
        // backgroundClickArea.
        val isScrollViewVisible = sharingButtonContainer?.children?.any {
            it.visibility == View.VISIBLE
        } ?: false
        filterButtonScrollView?.setVisibleOrGone(isScrollViewVisible)
        backgroundClickArea?.setVisibleOrGone(!isScrollViewVisible)
        buttonText?.setVisibleOrGone(collapsed)
    }

    private fun bindAccordionClick() {
        accordionButton?.setOnClickListener { onAccordionButtonClick(it) }
    }

    private fun toggle() {
        // Flipped first because the description, chevron progress, updateVisibility and the
        // listener all read the new state.
        collapsed = !collapsed
        // Disable all buttons for a short time.
        filterButtons.forEach { it.disableForDelay(600) }
        accordionButton?.disableForDelay(300)
        updateAccordionDescription()
        // Rotates relative to the current angle, so each toggle adds 180 degrees. Restore uses the
        // same step without animation.
        chevron?.animate()?.rotation(chevron.rotation + 180)?.apply {
            setDuration(300)
            setUpdateListener(chevronAnimatorUpdateListener)
        }?.start()
        updateVisibility()
        expandedStateListener?.invoke(!collapsed)
    }

    private fun updateAccordionDescription() {
        accordionButton?.contentDescription = context.getString(if (collapsed) {
            R.string.haf_rmv_alt_text_sharing_accordion_button_collapsed
        } else {
            R.string.haf_rmv_alt_text_sharing_accordion_button_expanded
        })
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            val superState = state.getParcelable<Parcelable?>(KEY_SUPER_STATE)
            super.onRestoreInstanceState(superState)
            val wasCollapsed = collapsed
            collapsed = state.getBoolean(KEY_COLLAPSED, true)
            // Work is needed only when the restored flag differs: the chevron turns at once and
            // the description and visibility refresh, but neither listener is called. A Bundle
            // without the flag restores as collapsed.
            if (wasCollapsed != collapsed) {
                chevron?.let { it.rotation += 180 }
                updateAccordionDescription()
                updateVisibility()
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable = bundleOf(
        KEY_SUPER_STATE to super.onSaveInstanceState(),
        KEY_COLLAPSED to collapsed
    )

    /**
     * Set whether the [RmvFilterButtonAccordion] is expanded or collapsed. When [expanded] equals
     * the current state, nothing happens.
     */
    fun setExpanded(expanded: Boolean) {
        // collapsed equal to expanded means the requested state differs. For example, expanded
        // true while collapsed is true runs toggle.
        if (collapsed == expanded) {
            toggle()
        }
    }

    /**
     * Listener that is called whenever the [RmvFilterButtonAccordion] is expanded or collapsed
     * and the animation of the accordion chevron icon set off.
     *
     * The progress callback is invoked for every frame of the chevron rotation with the expanded
     * progress, ranging from 0.0f (collapsed) to 1.0f (expanded).
     */
    fun setOnAccordionExpandedProgressChangeListener(listener: ((progress: Float) -> Unit)?) {
        expandedProgressListener = listener
    }

    /**
     * Listener that is called when the [RmvFilterButtonAccordion] is collapsed or expanded.
     */
    fun setOnAccordionExpandedStateChangeListener(listener: ((isExpanded: Boolean) -> Unit)?) {
        expandedStateListener = listener
    }

    /**
     * Leaves this view itself unclickable and hands the listener to backgroundClickArea. The area
     * shows only if a listener is given and no container child is visible; passing null hides it.
     * Later updateVisibility calls reset the area's visibility from the container alone.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        val buttonContainer = backgroundClickArea
        buttonContainer?.setOnClickListener(l)
        val isContainerVisible = l != null && sharingButtonContainer?.children?.none {
            it.visibility == View.VISIBLE
        } ?: true
        buttonContainer?.setVisibleOrGone(isContainerVisible)
    }

    /**
     * Listener that is called when a sharing filter button is clicked.
     *
     * The listener callback provides the clicked button and its zero-based position among the
     * sharing filter buttons.
     */
    fun setOnSharingFilterButtonClickedListener(listener: ((MaterialButton, Int) -> Unit)?) {
        sharingFilterButtonClickedListener = listener
    }

    /**
     * Appends buttons without removing earlier ones. The index reported to the click listener is
     * the group's position in this call's list, not in filterButtons.
     */
    fun setQuickActionGroups(groups: List<QuickSelectionGroup>) {
        groups.forEachIndexed { index, group ->
            val button = LayoutInflater.from(context)
                .inflate(R.layout.haf_rmv_map_filter_button, sharingButtonContainer, false)
                .let { it as MaterialButton }
                .apply {
                    isChecked = group.isGroupEnabled
                    text = context.getResourceStringByName(group.nameKey, null as String?)
                    icon = GraphicUtils.getDrawableByName(context, group.imageKey)
                    setVisibleOrGone(!collapsed || isChecked)

                    scrollToViewOnClick(
                        scrollableArea = filterButtonScrollView,
                        padding = resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_m),
                        onScrolledTo = {
                            sharingFilterButtonClickedListener?.invoke(this, index)
                            if (!isChecked) {
                                // If the button is unchecked here, the buttons are briefly
                                // disabled as in toggle and visibility is refreshed, which hides
                                // it while collapsed. If it is checked, the accordion toggles
                                // instead.
                                filterButtons.forEach { button -> button.disableForDelay(600) }
                                accordionButton?.disableForDelay(300)
                                updateVisibility()
                            } else {
                                // The qualifier is needed because the button receiver has its own
                                // toggle, which would flip its checked state.
                                this@RmvFilterButtonAccordion.toggle()
                            }
                        }
                    )
                }
            filterButtons.add(button)
            sharingButtonContainer?.addView(button)
        }
        updateVisibility()
    }

    /**
     * Slide targets only the given buttons, while ChangeBounds and Fade apply to every changing
     * view. All three run together for 300 ms.
     */
    private class FilterButtonsTransition(
        filterButtons: ArrayList<MaterialButton>,
    ) : TransitionSet() {
        init {
            setDuration(300)
            setOrdering(TransitionSet.ORDERING_TOGETHER)
            addTransition(Slide(Gravity.START).apply {
                filterButtons.forEach { addTarget(it) }
            })
            addTransition(androidx.transition.ChangeBounds())
            addTransition(androidx.transition.Fade())
        }
    }

    companion object {

        private const val KEY_SUPER_STATE = "RmvFilterButtonAccordion#superstate"
        private const val KEY_COLLAPSED = "RmvFilterButtonAccordion#collapsed"
    }
}
