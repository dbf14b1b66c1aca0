/*
 * Shows one connection group as a list item with an icon, a name, the shortest duration and the
 * fewest changes. The constructor reads XML attributes that decide whether duration and changes
 * are shown. onFinishInflate then finds the child views and binds an empty state.
 * setSelectionGroup only stores the group, so it must be called before setMetrics for the icon,
 * name and content description to match it. Each bind rebuilds the accessibility description from
 * the group name and the last long-form duration.
 */
package de.talnolor.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.Log
import android.util.StateSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.data.request.connection.RequestProgress
import de.talnolor.data.request.connection.groups.SelectionGroupConfiguration
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.StringUtils
import de.talnolor.utils.ViewUtils
import talnolor.DrawableUtils
import talnolor.GroupMetrics

open class ConnectionGroupItemView : LinearLayout {
    private var iconView: ImageView? = null
    private var durationView: TextView? = null
    private var changesView: TextView? = null
    private var nameView: TextView? = null

    private var showDuration = false
    private var showChanges = false
    /**
     * True only when both duration and changes are switched off; the text block and spacer are
     * then hidden.
     */
    private var hideDetails = false
    /**
     * Long-form duration for the content description; it is only overwritten when a metric has a
     * minimum duration.
     */
    private var durationText = ""

    private var selectionGroup: SelectionGroupConfiguration? = null

    /**
     * Shadows View.getContext and is assigned at the end of readAttributes, so reading it earlier
     * throws.
     */
    private lateinit var context: Context

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    fun updateContentDescription() {
        val groupName = selectionGroup?.name

        // With no group the description becomes null rather than a text with an empty name.
        contentDescription = groupName?.let {
            context.getString(R.string.haf_descr_conn_cluster, it, durationText)
        }
    }

    fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Uses getContext() because the own context field is not assigned until the end of this
        // method.
        val theme = getContext().theme
        val attributes = theme.obtainStyledAttributes(attrs, R.styleable.ConnectionGroupItemView, 0, 0)
        try {
            showDuration = attributes.getBoolean(R.styleable.ConnectionGroupItemView_showDuration,
                getContext().resources.getBoolean(R.bool.haf_connection_group_show_duration))
            showChanges = attributes.getBoolean(R.styleable.ConnectionGroupItemView_showChanges,
                getContext().resources.getBoolean(R.bool.haf_connection_group_show_changes))
            hideDetails = !showChanges && !showDuration
        } finally {
            attributes.recycle()
        }
        this.context = context
        // The toggle background is applied only when the layout did not set one.
        if (background == null) {
            setBackgroundResource(R.drawable.haf_button_complex_toggle)
        }
    }

    fun bindMetrics(metrics: GroupMetrics?) {
        // The icon is rebuilt on every bind from the current group; without a group the image is
        // set to null.
        ViewUtils.setImageDrawable(
            iconView,
            GraphicUtils.invalidateVectorCache(selectionGroup?.icon?.let { getGroupIcon(context, it) }, true)
        )
        metrics?.let {
            val minDuration = it.minDuration
            // Prefers the formatted minimum duration. Without one, a completed request shows "-:-"
            // to mean no value, and a request still running shows an empty text.
            val duration = minDuration?.let { StringUtils.formatDurationPdb(context, it) }
                ?: if (it.state == RequestProgress.State.COMPLETE) "-:-" else ""
            ViewUtils.setTextAndVisible(durationView, duration, showDuration)
            val minTransfers = it.minTransfers
            val changes = minTransfers?.let {
                context.resources.getString(R.string.haf_changes_short, it.toString())
            } ?: if (it.state == RequestProgress.State.COMPLETE) "- -" else ""
            ViewUtils.setTextAndVisible(changesView, changes, showChanges)
            // When metrics is null this whole block is skipped, so the duration and changes views
            // keep their earlier text.
            if (minDuration != null) {
                durationText = StringUtils.formatDurationPdb(getContext(), minDuration, StringUtils.DurationFormatType.LONG)
            }
        }
        // "--" stands in for the name when no group has been set.
        nameView?.text = selectionGroup?.name ?: "--"
        ViewUtils.setVisible(findViewById(R.id.text_conngroupitem), !hideDetails)
        ViewUtils.setVisible(findViewById(R.id.spacer), !hideDetails)
        updateContentDescription()
    }

    final override fun onFinishInflate() {
        super.onFinishInflate()
        // In the layout editor the child lookup and binding are skipped, so previews do not touch
        // real data.
        if (isInEditMode) {
            return
        }
        iconView = findViewById(R.id.image_conngroupitem_icon)
        durationView = findViewById(R.id.text_conngroupitem_duration)
        changesView = findViewById(R.id.text_conngroupitem_changes)
        nameView = findViewById(R.id.text_conngroupitem_name)
        // Initial pass with no metrics: sets the icon, name placeholder and detail visibility from
        // the current group.
        bindMetrics(null)
    }

    open fun setMetrics(metrics: GroupMetrics?) {
        this.bindMetrics(metrics)
    }

    /**
     * Does not rebind; call setMetrics afterwards to show the new group.
     */
    open fun setSelectionGroup(selectionGroup: SelectionGroupConfiguration?) {
        this.selectionGroup = selectionGroup
    }

    companion object {
        @JvmStatic
        fun getGroupIcon(context: Context, iconBaseName: String): Drawable? {
            val iconName = "haf_" + iconBaseName + "_normal"
            val iconDrawable = GraphicUtils.getDrawableByName(context, iconName)
                ?: GraphicUtils.getDrawableByName(context, "haf_" + iconBaseName)
            if (iconDrawable != null) {
                val stateList = StateListDrawable()
                val iconStateDrawable = "haf_" + iconBaseName + "_inv"
                GraphicUtils.getDrawableByName(context, iconStateDrawable)?.let {
                    stateList.addState(intArrayOf(android.R.attr.state_selected), it)
                    stateList.addState(intArrayOf(android.R.attr.state_pressed), it)
                }
                stateList.addState(StateSet.WILD_CARD, iconDrawable)
                return stateList
            } else {
                Log.i("ConnGroupItemView", "Could not find connection group icon '$iconName'")
                return DrawableUtils.getDrawable(context, R.drawable.haf_file_broken)
            }
        }
    }
}
