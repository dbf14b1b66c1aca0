/*
 * Binds one row of a route-editing list to an input field and an action button; the row is a
 * start, a destination or an intermediate stop. bind picks the hints, icon, tint and click action
 * from the row's tag and then writes them to the views. Every click action reads the current value
 * of connectionParams, changes that object in place and posts it back. For intermediate stops, a
 * popup menu can remove the stop, set its stay duration or clear it; setting opens a duration
 * dialog whose result flows through setDuration. Clicks on the input field report the tag, and
 * touches on the field's end button go to the drag handler.
 */
package talnolor

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.talnolor.android.R
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.data.Location
import de.talnolor.data.history.asSmart
import de.talnolor.tracking.Webbug
import de.talnolor.ui.draganddrop.view.RequestInputField
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.PermissionSnackbarUtils
import de.talnolor.utils.StringUtils

/**
 * itemClickListener receives the row tag, or an empty string before the first bind;
 * onDragHandleTouch is invoked with this holder and the raw motion event.
 */
class ViaEditViewHolder(itemView: View, itemClickListener: (String) -> Unit, onDragHandleTouch: PressHandler) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * loc pairs a location with a stay duration in minutes. tag is expected to be TAG_START,
     * TAG_TARGET or the via marker followed by a position number.
     */
    fun bind(loc: Pair<Location?, Int?>?, tag: String, viaEditViewModel: ConnectionParamsViewModel, lockNavigation: Boolean) {
        this.tag = tag

        // These zero defaults stay in place when the tag matches none of the branches below.
        var hintResId = 0
        var selectHintResId = 0
        var actionBtnIconId = 0
        var actionBtnDescrResId = 0
        // A no-op default, so a tag that matches no branch gets a button that does nothing.
        var actionBtnClick: (View) -> (Unit) = {}
        var actionBtnColorId: Int? = null

        when {
            tag == TAG_START -> {
                hintResId = R.string.haf_via_edit_start_hint
                selectHintResId = R.string.haf_via_edit_select_start
                actionBtnIconId = R.drawable.haf_ic_currpos
                actionBtnDescrResId = R.string.haf_descr_currpos

                actionBtnClick = {
                    val ctx = itemView.context
                    if (LocationPermissionChecker(ctx).areAllPermissionsGranted()) {
                        // Acts only when connectionParams already holds a value; the same object
                        // is changed and then reposted, so observers receive the update.
                        viaEditViewModel.connectionParams.value?.also {
                            it.setStartLocation(LocationUtils.createCurrentPosition(ctx))
                            viaEditViewModel.connectionParams.postValue(it)
                        }
                    }
                    else {
                        PermissionSnackbarUtils.showLocationPermissionSnackbar(itemView, itemView.context)
                    }
                }
            }
            tag == TAG_TARGET -> {
                hintResId = R.string.haf_via_edit_destination_hint
                selectHintResId = R.string.haf_via_edit_select_destination
                actionBtnIconId = R.drawable.haf_oppdir
                actionBtnDescrResId = R.string.haf_descr_oppdir
                actionBtnClick = {
                    viaEditViewModel.connectionParams.value?.also {
                        // Reverses the held params in place, then reposts them.
                        it.reverse()
                        viaEditViewModel.connectionParams.postValue(it)
                    }
                }
            }
            // The position is parsed after removing the marker: "TAG_VIA2" gives 2. A suffix that
            // isn't a number makes toInt throw a NumberFormatException.
            tag.contains(TAG_VIA_MARKER) -> {
                val pos = tag.removePrefix(TAG_VIA_MARKER).toInt()
                hintResId = R.string.haf_via_edit_via_hint
                selectHintResId = R.string.haf_via_edit_select_via
                // The feature flag chooses between a more-options menu and a direct delete button
                // tinted red.
                if(FeatureFlags.isViaContextMenuEnabled()) {
                    actionBtnIconId = R.drawable.haf_ic_via_more
                    actionBtnDescrResId = R.string.haf_via_edit_option_via_desc

                    actionBtnClick = {
                        showViaMenu(viaEditViewModel, it, pos)
                        Webbug.trackEvent("via-context-menu-pressed")
                    }
                }else{
                    actionBtnIconId = R.drawable.haf_ic_delete
                    actionBtnDescrResId = R.string.haf_via_edit_remove_via_desc
                    // Only the delete button gets a tint. The other branches leave this null,
                    // which clears any tint left on a recycled view.
                    actionBtnColorId = R.color.haf_red

                    actionBtnClick = {
                        viaEditViewModel.removeViaLocation(pos)
                    }
                }
            }
        }

        // A duration of 0 is treated the same as having no duration, so no suffix is added to the
        // filled hint.
        val duration = loc?.second?.takeIf { it != 0 }
        val durationTimeText = duration?.let {inputField.context?.getString(R.string.haf_via_edit_via_hint_durationtime, StringUtils.formatDurationMinutes(inputField.context, it))} ?: ""

        inputField.emptyHint = inputField.context.getString(selectHintResId)
        inputField.filledHint = inputField.context.getString(hintResId) + durationTimeText
        inputField.text = loc?.first?.asSmart()?.title ?: ""

        // With no text, the accessibility description is just the empty hint; otherwise it reads
        // "filled hint, text".
        inputField.let { it.contentDescription = if (it.text.isNullOrEmpty()) {
            it.emptyHint
        } else {
            "${it.filledHint}, ${it.text}"
        }
        }

        actionButton.setImageResource(actionBtnIconId)
        actionButton.contentDescription = actionButton.context.getString(actionBtnDescrResId)
        actionButton.imageTintList = actionBtnColorId?.let { ColorStateList.valueOf(actionButton.context.getColor(it)) }

        // The listener is replaced on every bind, so a recycled holder never runs the previous
        // row's action.
        actionButton.setOnClickListener {
            actionBtnClick(it)
        }
        // INVISIBLE keeps the button's space, so the layout does not shift while navigation is
        // locked.
        actionButton.visibility = if (lockNavigation) View.INVISIBLE else View.VISIBLE
        itemView.tag = tag
    }

    /**
     * Shows a popup anchored below the tapped view. The duration entries and their divider appear
     * only when the stop at pos has a non-empty name.
     */
    private fun showViaMenu(viaEditViewModel: ConnectionParamsViewModel, rootView: View, pos: Int) {
        val context = rootView.context
        val layoutInflater = LayoutInflater.from(context)
        val popupView = layoutInflater.inflate(R.layout.haf_dialog_via_options_menu, null)
        val popupWindow = PopupWindow(popupView, WRAP_CONTENT, WRAP_CONTENT)

        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.elevation = context.resources.getDimension(R.dimen.haf_material_elevation_high)
        popupWindow.showAsDropDown(rootView)
        // Falls back to false when the params or the name are null.
        var viaStopoverName = viaEditViewModel.connectionParams.value?.vias?.toList()?.get(pos)?.name?.isNotEmpty() ?: false
        var viaStopoverHasDuration = viaEditViewModel.connectionParams.value?.let { it.getViaDuration(pos) > 0 } ?: false

        val deleteItem = popupWindow.getContentView().findViewById<TextView>(R.id.via_delete)
        deleteItem.setOnClickListener {
            viaEditViewModel.removeViaLocation(pos)
            popupWindow.dismiss()
        }

        // The clear entry shows only for a named stop with a positive duration. It sets the
        // duration to 0, which bind then treats as no duration.
        popupWindow.getContentView().findViewById<TextView>(R.id.via_duration_time_delete).apply {
            visibility = if (viaStopoverName && viaStopoverHasDuration) View.VISIBLE else View.GONE
            setOnClickListener {
                viaEditViewModel.connectionParams.value?.also {
                    it.setViaDuration(pos, 0)
                    viaEditViewModel.connectionParams.postValue(it)
                }
                popupWindow.dismiss()
            }
        }
        popupWindow.getContentView().findViewById<TextView>(R.id.via_duration_time).apply {
            visibility = if (viaStopoverName) View.VISIBLE else View.GONE
            // The label switches between add wording and edit wording, depending on whether a
            // duration already exists.
            setText(if (viaStopoverHasDuration) R.string.haf_via_edit_option_durationtime_edit else R.string.haf_via_edit_option_durationtime)
            setOnClickListener {
                showDurationDialog(context, viaEditViewModel, pos, popupWindow, it)
            }
        }

        popupWindow.getContentView().findViewById<View>(R.id.via_durationtime_group_divider).apply {
            visibility = if (viaStopoverName) View.VISIBLE else View.GONE
        }

    }

    /**
     * The dialog starts at the stop's current duration if that is positive. Otherwise it uses
     * VIA_DURATION_MINUTE_DEFAULT, or 0 if that key is absent. The maximum comes from
     * VIA_DURATION_MAX, with 5999 as the fallback. The popup is dismissed right after the dialog
     * is shown.
     */
    private fun showDurationDialog(context: Context, viaEditViewModel: ConnectionParamsViewModel, pos : Int, popupWindow: PopupWindow, view: View) {
        val builder = DurationDialogBuilder().apply {
            title = context.getString(R.string.haf_via_duration_title)
            initialDuration = viaEditViewModel.connectionParams.value?.let { it.getViaDuration(pos) }?.takeIf { it > 0 }
                ?: AppConfig.instance.getInt("VIA_DURATION_MINUTE_DEFAULT", 0)
            maxDuration = AppConfig.instance.getInt("VIA_DURATION_MAX", 5999)
            onDurationSet = { duration -> setDuration(viaEditViewModel, pos, duration) }
        }

        builder.build(context).show()
        popupWindow.dismiss()
    }

    private fun setDuration(viaEditViewModel: ConnectionParamsViewModel, pos: Int, duration: Int) {
        viaEditViewModel.connectionParams.value?.also {
            it.setViaDuration(pos, duration)
            viaEditViewModel.connectionParams.postValue(it)
        }
        // The event is tracked even when connectionParams held no value and nothing was stored.
        Webbug.trackEvent("via-duration-of-stay-set", Webbug.Param("value", duration.toString()))
    }

    /**
     * Properties initialise in declaration order, so these must stay above touchView and init,
     * which read inputField.
     */
    private val inputField: RequestInputField = itemView.findViewById(R.id.input_via)
    private val actionButton: ImageView = itemView.findViewById(R.id.button_via_action)

    var tag: String? = null
        private set

    val touchView = inputField.endButton

    init {
        // tag is read at click time, so this listener, set once, follows every later bind.
        inputField.setOnClickListener { itemClickListener(tag ?: "") }
        touchView.setOnTouchListener { _, event -> onDragHandleTouch.invoke(this, event) }
    }

    companion object {
        /**
         * Stop rows carry this marker followed by their position, which bind parses back out.
         */
        private const val TAG_VIA_MARKER = "TAG_VIA"
        const val TAG_START = "TAG_START"
        const val TAG_TARGET = "TAG_TARGET"
    }
}
