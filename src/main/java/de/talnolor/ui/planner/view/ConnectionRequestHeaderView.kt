/*
 * Builds the trip-planner request header by inflating one of two layouts, then exposes its input
 * fields and buttons as nullable properties. The constructor picks the layout and sets visibility
 * from AppConfig flags. bindActions attaches click, swipe and reset handlers that read and replace
 * the request held in actions.paramsHolder. setViewModel ties each view to LiveData fields so that
 * their text, tags, visibility and enabled state follow the view model. Both binding methods
 * assume the constructor has already looked up the views, and every view reference is
 * null-checked, so a view missing from a layout is simply not wired.
 */
package de.talnolor.ui.planner.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.tracking.Webbug
import de.talnolor.ui.draganddrop.view.RequestInputField
import de.talnolor.ui.planner.screen.ViaEditScreen
import de.talnolor.ui.view.AbAnIconView
import de.talnolor.ui.view.OnlineOfflineSearchButton
import de.talnolor.ui.view.OptionDescriptionView
import de.talnolor.utils.isScreenReaderEnabled
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.PermissionSnackbarUtils
import de.talnolor.utils.ResetTimeUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.material.SnackbarUtils
import talnolor.AppConfig
import talnolor.ConnectionRequestActions
import talnolor.ConnectionRequestModifier2
import talnolor.ConnectionRequestViewModel
import talnolor.DescriptionTextSetter
import talnolor.FlyoutSwipeListener
import talnolor.ConnectionNavigator
import talnolor.ProfileStorage
import talnolor.StartInputObserver
import talnolor.TargetInputObserver
import talnolor.UndoOptionResetListener
import talnolor.ViaAnchorViewsSetter

/**
 * A vertical header that fills the parent's width and wraps its height; its children come from the
 * inflated layout, not from code.
 */
class ConnectionRequestHeaderView constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    val startInput: RequestInputField?
    val targetInput: RequestInputField?
    val viaDescriptionView: TextView?
    val abAnIconView: AbAnIconView?
    val startDivider: View?
    val targetDivider: View?
    val currentPositionButton: ImageButton?
    val switchDirectionButton: ImageButton?
    val nowButton: TextView?
    val searchButton: OnlineOfflineSearchButton?
    val optionsDescription: OptionDescriptionView?
    val optionsButton: Button?
    val viaButton: TextView?
    val dateTimeButton: View?

    init {
        // All three flags are read once at construction, so later config changes do not affect an
        // existing header.
        val compactStyle = AppConfig.getInstance().getBoolean("REQUEST_COMPACT_STYLE", false)
        val disableOptions = AppConfig.getInstance().getBoolean("DISABLE_CONNECTION_REQUEST_OPTIONS", false)
        val currentPositionAllowed = AppConfig.getInstance().getBoolean("REQUEST_START_CURRENT_POS", true)
        orientation = VERTICAL
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        if (compactStyle) {
            // The compact style is forced onto the theme before inflating, so the compact layout's
            // views resolve their attributes against it.
            context.theme.applyStyle(R.style.HaConTheme_CompactStyle, true)
            LayoutInflater.from(context).inflate(R.layout.haf_view_connection_request_header_compact, this, true)
        } else {
            LayoutInflater.from(context).inflate(R.layout.haf_view_connection_request_header, this, true)
        }

        // The options button is a ViewStub. It is inflated only when the layout has the stub and
        // options are not disabled; otherwise optionsButton stays null and bindActions and
        // setViewModel skip it.
        val optionsStub: ViewStub? = findViewById(R.id.button_options)
        if (optionsStub != null && !disableOptions) {
            optionsStub.layoutResource = R.layout.haf_view_imagebutton_options
            optionsButton = optionsStub.inflate() as Button
        } else {
            optionsButton = null
        }
        startInput = findViewById(R.id.input_start)
        targetInput = findViewById(R.id.input_target)
        viaDescriptionView = findViewById(R.id.text_via_description)
        abAnIconView = findViewById(R.id.aban_icon)
        startDivider = findViewById(R.id.input_start_divider)
        targetDivider = findViewById(R.id.input_target_divider)
        currentPositionButton = findViewById(R.id.button_current_position)
        switchDirectionButton = findViewById(R.id.button_switch_direction)
        nowButton = findViewById(R.id.button_now)
        searchButton = findViewById(R.id.button_search)
        optionsDescription = findViewById(R.id.options_description)
        dateTimeButton = findViewById(R.id.button_datetime)
        viaButton = findViewById(R.id.button_via)

        GraphicUtils.invalidateVectorCache(currentPositionButton)

        optionsDescription?.setResetButtonVisibility(View.GONE)

        val searchMethod = AppConfig.getInstance().searchMethod

        // INVISIBLE keeps the button's space in the row. Its click listener is still attached
        // later, but the user cannot reach it.
        if (searchMethod == MainConfig.SearchMethod.OFFLINE || !currentPositionAllowed) {
            currentPositionButton?.visibility = View.INVISIBLE
        }

        ViewUtils.setVisible(viaButton, AppConfig.getInstance().isViaButtonEnabled)
    }

    /**
     * Public entry that only delegates to bindActions.
     */
    @Suppress("unused")
    fun setActions(actions: ConnectionRequestActions) {
        bindActions(actions)
    }

    fun bindActions(actions: ConnectionRequestActions) {
        // Both listener arguments are ignored; every search press calls startSearch(true).
        searchButton?.setOnSearchListener { _, hasFocus ->
            actions.startSearch(true)
        }

        startInput?.setOnClickListener {
            Webbug.trackEvent("tripplanner-origin-pressed")
            // Passes a copy of the current request, so the selection screen cannot change the held
            // params directly. The cast requires paramsHolder to hold
            // TalnolorConnectionRequestParams.
            ConnectionNavigator.openStartLocationSelection(actions.activity, actions.navigation, actions.paramsHolder.copy as TalnolorConnectionRequestParams, false)
        }

        targetInput?.setOnClickListener {
            Webbug.trackEvent("tripplanner-destination-pressed")
            ConnectionNavigator.openTargetLocationSelection(actions.activity, actions.navigation, actions.paramsHolder.copy as TalnolorConnectionRequestParams, false)
        }

        currentPositionButton?.setOnClickListener {
            Webbug.trackEvent("tripplanner-currentposition-pressed")
            // With permission granted it asks for the position (argument 100). Otherwise it shows
            // a permission snackbar on the content view of the fragment's root, and nothing
            // appears if the fragment has no view.
            if (actions.locationPermissionChecker.value.areAllPermissionsGranted()) {
                actions.requestCurrentPosition(100)
            } else {
                actions.fragment.view?.rootView?.findViewById<View>(android.R.id.content)?.let {
                    PermissionSnackbarUtils.showLocationPermissionSnackbar(it, actions.activity, Snackbar.LENGTH_SHORT)
                }
            }
        }

        switchDirectionButton?.setOnClickListener {
            Webbug.trackEvent("tripplanner-switchdirections-pressed")
            val viewModel = actions.viewModel
            val requestStore = actions.paramsHolder
            val params = requestStore.copy
            // swap start and target in the stored request and publish it again
            ConnectionRequestModifier2.invoke(params)
            // The modified copy must be stored before viewModel.refresh(), so the refresh reads
            // the swapped start and target.
            requestStore.setParams(params)
            viewModel.refresh()
            val dateTimeController = actions.requestTime
            // The date/time controller is reset from the swapped params' date rather than keeping
            // its own previous value.
            dateTimeController.setDateTime(ResetTimeUtils.newResetTime(params.date))
            if (actions.context.isScreenReaderEnabled) {
                actions.accessibilityFocus.request = 100
                actions.applyAccessibilityFocus()
            }
            actions.reload()
        }

        nowButton?.setOnClickListener {
            Webbug.trackEvent("tripplanner-now-pressed")
            // Clears the chosen date/time. When the view model's isFavorite() is false, it is set
            // true and update() runs an extra time, so update() is called twice in that case.
            actions.requestTime.setDateTime(null)
            val dateTimeController = actions.requestTime
            if (!actions.viewModel.isFavorite()) {
                actions.viewModel.setFavorite(true)
                dateTimeController.update()
            }
            actions.requestTime.update()
            actions.reload()
        }

        viaButton?.setOnClickListener {
            Webbug.trackEvent("journey-planner-via")
            val requestCode = actions.requestCode
            // Opens ViaEditScreen and passes the current request code under the RQ_CODE argument
            // key.
            val screen = ViaEditScreen()
            screen.arguments = bundleOf(
                "de.talnolor.fragmentarguments.RQ_CODE" to requestCode
            )
            actions.navigation.navigate(screen, null, 7)
        }

        // A local function shared by both options listeners. It ignores the clicked view.
        fun onOptionsClick(view: View) {
            Webbug.trackEvent("tripplanner-options-pressed")
            actions.showOptions()
        }

        val optionsOnClickListener = View.OnClickListener { onOptionsClick(it) }

        // AppConfig is checked when the click happens, not when binding runs, so the via
        // description opens the via editor or the options depending on the current config.
        val viaOrOptionsOnClickListener = View.OnClickListener {
            if (AppConfig.instance.isViaButtonEnabled) {
                Webbug.trackEvent("journey-planner-via")
                val requestCode = actions.requestCode
                val screen = ViaEditScreen()
                screen.arguments = bundleOf(
                    "de.talnolor.fragmentarguments.RQ_CODE" to requestCode
                )
                actions.navigation.navigate(screen, null, 7)
            } else {
                onOptionsClick(it)
            }
        }

        viaDescriptionView?.setOnClickListener(viaOrOptionsOnClickListener)
        optionsButton?.setOnClickListener(optionsOnClickListener)
        optionsDescription?.setOnClickListener(optionsOnClickListener)

        // The reset builds a new request from start, target, date and the departure flag only,
        // which drops every other option. Vias survive only if keepVias is set. Reset does not
        // reload the search.
        optionsDescription?.setResetClickListener {
            if (MainConfig.instance.isConnOptionsProfilesEnabled()) {
                ProfileStorage.getStorage().setActiveProfile(null)
            }
            val unmodifiedParams = actions.paramsHolder.copy as TalnolorConnectionRequestParams
            val modifiedParams = TalnolorConnectionRequestParams(
                unmodifiedParams.startLocation,
                unmodifiedParams.targetLocation,
                unmodifiedParams.date,
                unmodifiedParams.isDeparture
            )
            if (actions.keepVias) {
                modifiedParams.vias = unmodifiedParams.vias
            }
            actions.paramsHolder.setParams(modifiedParams)
        }
        optionsDescription?.setOnSwipeListener {
            // The request before the reset is captured first, so the undo snackbar can restore it.
            val oldParams = actions.paramsHolder.copy as TalnolorConnectionRequestParams
            if (MainConfig.instance.isConnOptionsProfilesEnabled()) {
                ProfileStorage.getStorage().setActiveProfile(null)
            }
            val unmodifiedParams = actions.paramsHolder.copy as TalnolorConnectionRequestParams
            val modifiedParams = TalnolorConnectionRequestParams(
                unmodifiedParams.startLocation,
                unmodifiedParams.targetLocation,
                unmodifiedParams.date,
                unmodifiedParams.isDeparture
            )
            if (actions.keepVias) {
                modifiedParams.vias = unmodifiedParams.vias
            }
            actions.paramsHolder.setParams(modifiedParams)
            // After a swipe, the search reloads only when the start mode is ANY_INPUT.
            if (actions.startMode == MainConfig.TripSearchStartMode.ANY_INPUT) {
                actions.reload()
            }

            // offer to undo the removal of the options
            var snackbar: Snackbar? = null
            actions.fragment.view?.rootView?.findViewById<View>(android.R.id.content)?.let { it ->
                snackbar = SnackbarUtils.showSnackbar(it, actions.activity.getString(R.string.haf_undo_delete_option), Snackbar.LENGTH_SHORT, actions.activity.getString(R.string.haf_undo),
                    UndoOptionResetListener(actions, oldParams))
            }

            // Stored even when null, which happens when no content view was found, so any earlier
            // reference is replaced.
            actions.snackbar = snackbar
        }
    }

    /**
     * Every binding observes with owner, so updates stop when the owner's lifecycle ends. Each
     * call adds further observers.
     */
    fun setViewModel(viewModel: ConnectionRequestViewModel, owner: LifecycleOwner) {
        startInput?.let {
            // The title goes through a FunctionObserver wrapper; the tag, description, selected,
            // focus and disabled states use BindingUtils helpers.
            viewModel.startTitle.observe(owner, FunctionObserver(StartInputObserver(it)))
            BindingUtils.bindTag(it, owner, viewModel.startLocation)
            BindingUtils.bindDescriptionResource(it, owner, viewModel.startHint)
            BindingUtils.bindSelected(it, owner, viewModel.showStartField)
            BindingUtils.bindFocussed(it, owner, viewModel.startSuffix)
            // requestNowFlag disables the inputs and the current-position, switch, now, options,
            // search and date/time buttons. The via and options description views are not bound to
            // it.
            BindingUtils.bindDisabled(it, owner, viewModel.requestNowFlag)
        }
        startDivider?.let {
            // Each divider takes its selected state from the same LiveData as its field:
            // showStartField for start, swapFlag for target.
            BindingUtils.bindSelected(it, owner, viewModel.showStartField)
        }
        viaDescriptionView?.let {
            BindingUtils.bindTextResource(it, owner, viewModel.viaDescription)
            BindingUtils.bindVisibleOrGone(it, owner, viewModel.hasStartTitle)
        }
        abAnIconView?.let {
            // ViaAnchorViewsSetter receives the icon and this header, and runs whenever
            // hasStartTitle changes.
            viewModel.hasStartTitle.observe(owner, FunctionObserver(ViaAnchorViewsSetter(it, this)))
        }
        targetInput?.let {
            viewModel.targetTitle.observe(owner, FunctionObserver(TargetInputObserver(it)))
            BindingUtils.bindTag(it, owner, viewModel.targetLocation)
            BindingUtils.bindDescriptionResource(it, owner, viewModel.targetHint)
            BindingUtils.bindSelected(it, owner, viewModel.swapFlag)
            BindingUtils.bindFocussed(it, owner, viewModel.tripFromVisible)
            BindingUtils.bindDisabled(it, owner, viewModel.requestNowFlag)
        }
        targetDivider?.let {
            BindingUtils.bindSelected(it, owner, viewModel.swapFlag)
        }
        currentPositionButton?.let {
            BindingUtils.bindDisabled(it, owner, viewModel.requestNowFlag)
            BindingUtils.bindTag(it, owner, viewModel.currentLocation)
        }
        switchDirectionButton?.let {
            BindingUtils.bindDisabled(it, owner, viewModel.requestNowFlag)
            // The switch button is shown only while noViaLocation is true; otherwise it is GONE.
            BindingUtils.bindVisibleOrGone(it, owner, viewModel.noViaLocation)
        }
        nowButton?.let {
            BindingUtils.bindDisabled(it, owner, viewModel.requestNowFlag)
            BindingUtils.bindVisibleOrGone(it, owner, viewModel.showNowButton)
        }
        optionsButton?.let {
            BindingUtils.bindDisabled(it, owner, viewModel.requestNowFlag)
            // The activated state marks whether any options are set.
            BindingUtils.bindActivated(it, owner, viewModel.hasOptions)
            BindingUtils.bindDescriptionResource(it, owner, viewModel.optionsHint)
        }
        searchButton?.let {
            BindingUtils.bindDisabled(it, owner, viewModel.requestNowFlag)
            BindingUtils.bindVisibleOrGone(it, owner, viewModel.tripDescriptionVisible)
        }
        optionsDescription?.let {
            viewModel.optionsDescription.observe(owner, FunctionObserver(DescriptionTextSetter(it)))
            BindingUtils.bindVisibleOrGone(it, owner, viewModel.hasOptionsDescription)
            // swipeToDeleteEnabled controls, through FlyoutSwipeListener, whether the description
            // reacts to swipes.
            viewModel.swipeToDeleteEnabled.observe(owner, FunctionObserver(FlyoutSwipeListener(it)))
        }
        dateTimeButton?.let {
            BindingUtils.bindFocussed(it, owner, viewModel.tripDate)
            BindingUtils.bindDisabled(it, owner, viewModel.requestNowFlag)
        }
    }

}
