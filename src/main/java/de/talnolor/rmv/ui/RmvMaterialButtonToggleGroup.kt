/*
 * Groups MaterialButtons in a LinearLayout and turns each added button into a single-line,
 * checkable toggle. When the rmvSingleSelection attribute is set, checking one button unchecks the
 * others. addView attaches one shared checked-change listener to every button, and that listener
 * calls uncheckOthers and then notifies each registered SelectionListener. uncheckOthers sets
 * suppressCallbacks around its own programmatic unchecking, so the shared listener ignores those
 * changes. For accessibility, the group reports itself as a one-row collection sized to its
 * visible buttons, and each button reports its column among them.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import de.talnolor.android.R
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.ViewCompat

/**
 * Children inflated from XML are added after this constructor has run, so singleSelection from
 * readAttributes is already set when addView handles a button that arrives checked.
 */
class RmvMaterialButtonToggleGroup(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {

    /**
     * One listener instance is shared by all buttons, which lets onViewRemoved detach exactly the
     * instance that addView attached.
     */
    private val checkedListener = ButtonCheckedListener()
    /**
     * A LinkedHashSet ignores a listener added twice and notifies listeners in the order they were
     * added.
     */
    private val selectionListeners = LinkedHashSet<SelectionListener>()

    private var singleSelection = false
    /**
     * True only while uncheckOthers clears another button, so ButtonCheckedListener returns early
     * instead of re-entering uncheckOthers for that change.
     */
    private var suppressCallbacks = false

    init {
        // Expose the group to accessibility services.
        ViewCompat.setImportantForAccessibility(this, View.IMPORTANT_FOR_ACCESSIBILITY_YES)

        // Read styled attributes.
        readAttributes(context, attributeSet)
    }

    override fun onInitializeAccessibilityNodeInfo(accessibilityNodeInfo: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo)

        val info = AccessibilityNodeInfoCompat.wrap(accessibilityNodeInfo)
        // Counts only MaterialButton children that are not GONE, so INVISIBLE buttons are still
        // counted.
        val visibleButtonCount = (0 until childCount).count { i ->
            getChildAt(i) is MaterialButton && getChildAt(i).visibility != View.GONE
        }
        val selectionType = if (singleSelection)
            AccessibilityNodeInfo.CollectionInfo.SELECTION_MODE_SINGLE
        else
            AccessibilityNodeInfo.CollectionInfo.SELECTION_MODE_MULTIPLE

        // Describes one row with visibleButtonCount columns that is not hierarchical, with the
        // selection mode following singleSelection.
        info.setCollectionInfo(
            AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                1,
                visibleButtonCount,
                false,
                selectionType
            )
        )
    }

    override fun getAccessibilityClassName(): CharSequence = RmvMaterialButtonToggleGroup::class.java.name

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        if (child is MaterialButton) {
            // Detaching the listener keeps a removed button from unchecking others or notifying
            // listeners through this group.
            child.removeOnCheckedChangeListener(checkedListener)
        }
    }

    override fun addView(child: View?, index: Int, params: android.view.ViewGroup.LayoutParams) {
        // Non-MaterialButton children are logged and dropped, which is what lets uncheckOthers
        // cast every child to MaterialButton.
        if (child !is MaterialButton) {
            Log.e(TAG, "Child views must be of type MaterialButton.")
            return
        }

        super.addView(child, index, params)
        val button = child

        // uncheckOthers finds buttons again by ID with findViewById, so each button needs one.
        if (button.id == View.NO_ID) {
            // Generate an unique ID for any button we don't know about.
            button.id = ViewCompat.generateViewId()
        }

        // Enforce the lines/ellipsize properties.
        button.maxLines = 1
        button.ellipsize = TextUtils.TruncateAt.END

        // Force the button to be togglable.
        button.isCheckable = true

        // Add a listener.
        button.addOnCheckedChangeListener(checkedListener)

        // Based on its state, initial checking may be needed.
        if (button.isChecked) {
            // A button added already checked clears the others in single-selection mode, and
            // listeners are notified even in multi-selection mode.
            uncheckOthers(button.id, true)
            selectionListeners.forEach(SelectionListener::onSelectionChanged)
        }

        // Set our own collection item info for the button.
        ViewCompat.setAccessibilityDelegate(child, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                // Example: children A visible, B GONE, C visible give A column 0 and C column 1.
                // The value stays -1 only when host is not a MaterialButton or is not found among
                // the children. The index is recomputed on each request, so it follows visibility
                // changes.
                var buttonIndex = -1
                if (host is MaterialButton) {
                    var visibleIndex = 0
                    for (i in 0 until childCount) {
                        if (getChildAt(i) == host) {
                            buttonIndex = visibleIndex
                            break
                        }
                        if (getChildAt(i) is MaterialButton && getChildAt(i).visibility != View.GONE) {
                            visibleIndex++
                        }
                    }
                }

                // Row 0 with span 1, the computed column with span 1, not a heading, and selected
                // exactly when the button is checked.
                info.setCollectionItemInfo(
                    AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                        0, 1,
                        buttonIndex, 1,
                        false, (host as MaterialButton).isChecked
                    )
                )
            }
        })
    }

    /**
     * First collects the IDs of all checked children, then unchecks every other one, but only for
     * a newly checked button in single-selection mode.
     */
    private fun uncheckOthers(buttonId: Int, isChecked: Boolean) {
        val checkedIds = mutableListOf<Int>()
        for (i in 0 until childCount) {
            val button = getChildAt(i) as MaterialButton
            if (button.isChecked) {
                checkedIds.add(button.id)
            }
        }

        if (isChecked && singleSelection) {
            checkedIds.remove(buttonId)

            for (id in checkedIds) {
                findViewById<View>(id).let { otherCheckedView ->
                    if (otherCheckedView is MaterialButton) {
                        suppressCallbacks = true
                        otherCheckedView.isChecked = false
                        suppressCallbacks = false
                    }

                    // Listeners are notified once for each button unchecked here and once more by
                    // the caller. Example: with A checked, checking B notifies twice.
                    selectionListeners.forEach(SelectionListener::onSelectionChanged)
                }
            }
        }
    }

    private fun readAttributes(context: Context, attributeSet: AttributeSet?) {
        attributeSet?.let {
            // Attributes are read only when an AttributeSet is present, so programmatic
            // construction keeps multi-selection; the TypedArray is recycled afterwards.
            context.obtainStyledAttributes(attributeSet, R.styleable.RmvMaterialButtonToggleGroup, 0, 0).let { typedArray ->

                singleSelection = typedArray.getBoolean(
                    R.styleable.RmvMaterialButtonToggleGroup_rmvSingleSelection,
                    false
                )

                typedArray.recycle()
            }
        }
    }

    interface SelectionListener {
        fun onSelectionChanged()
    }

    fun addSelectionListener(listener: SelectionListener) {
        selectionListeners.add(listener)
    }

    inner class ButtonCheckedListener : MaterialButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: MaterialButton, isChecked: Boolean) {
            // Changes made by uncheckOthers are ignored here, which prevents recursion and
            // repeated notifications for the same uncheck.
            if (suppressCallbacks) {
                return
            }

            // Uncheck other buttons as necessary.
            uncheckOthers(button.id, isChecked)

            // Notify the listeners about the changed selection.
            selectionListeners.forEach(SelectionListener::onSelectionChanged)

            // Refresh child drawable states.
            invalidate()
        }
    }

    companion object {
        private const val TAG = "RmvMaterialButtonToggleGroup"
    }
}
