/*
 * Runs the check-in screen of the Cibo flow. It binds a view-binding layout to a CiboViewModel
 * owned by the parent fragment and to an activity-scoped MainViewModel that is used only for back
 * navigation. onViewCreated wires click listeners, switches and observers, and collects each
 * view-model flow in the view lifecycle scope through flowWithLifecycle; several flows are
 * collected only so that they stay active while the view is started. The set of blocked reasons
 * from canUserStartCiboSubject picks at most one blocking dialog, and each dialog is shown under a
 * fixed tag so that it can be dismissed later. Notification state for automatic check-out is
 * checked again in onResume, using the hasOpenedNotificationSettings flag that is set when the
 * user is sent to the settings.
 */
package com.miravex.rmv30.ui.cibo.checkin

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.addCallback
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.data.models.cibo.CiboCheckInBlockedReason
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.FragmentCiboCheckinBinding
import com.miravex.rmv30.resources.R as ResourcesR
import com.miravex.rmv30.ui.MainViewModel
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.ui.cibo.BatterySaveMode
import com.miravex.rmv30.ui.cibo.CiboFragmentDirections
import com.miravex.rmv30.ui.cibo.CiboViewModel
import com.miravex.rmv30.ui.cibo.dismissAlertDialogWithoutAction
import com.miravex.rmv30.ui.cibo.explanation.CiboInOutExplanationDialog
import com.miravex.rmv30.ui.cibo.navigateBackFromCibo
import com.miravex.rmv30.ui.cibo.showIfNotInBackStack
import com.miravex.rmv30.ui.text.AnnotatedStringService
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.PaymentMethodOptionsAdapter
import com.miravex.rmv30.util.ActivityPermissionRequester
import com.miravex.rmv30.util.BasePermissionRequester
import com.miravex.rmv30.util.BluetoothPermissionRequester
import com.miravex.rmv30.util.IntentLauncher
import com.miravex.rmv30.util.LocationPermissionRequester
import com.miravex.rmv30.util.NotificationPermissionRequester
import com.miravex.rmv30.util.SettingsType
import com.miravex.rmv30.util.display.RMVToastNotification
import com.miravex.rmv30.util.display.doNotLeak
import com.miravex.rmv30.util.fragments.viewBinding
import com.miravex.rmv30.util.hideTabBar
import com.miravex.rmv30.util.observe
import com.miravex.rmv30.util.openCiboSimulatorOnClick
import dagger.hilt.android.AndroidEntryPoint
import java.util.EnumSet
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.filterbutton.small.FilterButton
import com.miravex.rmv30.design.messages.MessageBox
import com.miravex.rmv30.design.sparpass.SparPassWithBg
import com.miravex.rmv30.design.sparpass.SparPassWithBgAndDimmer
import com.miravex.rmv30.ui.cibo.SparPassOption
import com.miravex.rmv30.util.getLanguage

/**
 * Hilt injects annotatedStringService into this fragment. The layout passed to the base
 * constructor is the view that the viewBinding delegate binds.
 */
@AndroidEntryPoint
@Suppress("TooManyFunctions", "LargeClass")
class CiboCheckInFragment : Hilt_CiboCheckInFragment(R.layout.fragment_cibo_checkin) {

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val context = view.context
        // Takes a local copy of the delegated binding so the lambdas below capture one object for
        // the whole lifetime of this view.
        val binding: FragmentCiboCheckinBinding = this.binding
        binding.backButton.setOnClickListener { onBack() }
        binding.informationButton.setOnClickListener {
            onInformationPressed()
        }
        binding.ciboStartStation.setOnClickListener { onStartStation() }
        // A null station shows an empty field rather than keeping the previous name.
        observe(
            viewModel.selectedStartStation,
        ) { station -> binding.ciboStartStation.text = station?.name ?: "" }
        // Called on every view creation, after the observer above is registered.
        viewModel.listenForSelectedStationUpdates()
        // Each emitted error value is passed straight to the field's setError.
        observe(
            viewModel.startStationError,
        ) { binding.ciboStartStation.error = it }
        // flowWithLifecycle collects only while the view is at least STARTED, so blocked-reason
        // dialogs are never shown to a stopped view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.ciboCheckInBlockedReasons.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { onCiboCheckInBlockedReasonsChange(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch(block = `CiboCheckInFragment$onViewCreated$$inlined$doWhenStarted$1`(this, this))
        viewLifecycleOwner.lifecycleScope.launch(block = `CiboCheckInFragment$onViewCreated$$inlined$doWhenStarted$2`(this, this))
        viewLifecycleOwner.lifecycleScope.launch(block = CiboCheckInFragmentDoWhenStarted3(this, this))
        viewLifecycleOwner.lifecycleScope.launch(block = CiboCheckInFragmentDoWhenStarted4(this, this))
        viewLifecycleOwner.lifecycleScope.launch(block = CiboCheckInFragmentDoWhenStarted5(this, this))
        viewLifecycleOwner.lifecycleScope.launch(block = CiboCheckInFragmentDoWhenStarted6(this, this))
        viewLifecycleOwner.lifecycleScope.launch { HasTermsErrorWhenStarted(this@CiboCheckInFragment, this@CiboCheckInFragment).collect() }
        viewLifecycleOwner.lifecycleScope.launch { TermsTextWhenStarted(this@CiboCheckInFragment, this@CiboCheckInFragment).collect() }
        with(binding) {
            ciboLowenergyCheckoutReminderMoreCta.setOnClickListener { showLowBatteryInformationDialog() }

            viewLifecycleOwner.lifecycleScope.launch {
                // The reminder and toast need all three conditions: battery saver on,
                // notifications enabled and the switch checked. For example, with battery saver on
                // but the switch off, the reminder is hidden. The reminder is a nullable binding
                // field, so it exists only in some layout variants.
                viewModel.deviceInBatterySaveMode.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                    if (it == BatterySaveMode.On && viewModel.areNotificationsEnabled() &&
                        switchAutomaticCheckout.isChecked
                    ) {
                        ciboLowenergyCheckoutReminder?.visibility = View.VISIBLE
                        showAutoCheckoutWarningToastNotification(root)
                    } else {
                        ciboLowenergyCheckoutReminder?.visibility = View.GONE
                    }
                }
            }
        }
        with(binding.switchAutomaticCheckout) {
            // The stored choice is set before the listener is attached, so restoring it triggers
            // no permission dialog and no write back to the view model.
            isChecked = viewModel.isAutomaticCheckOutSelected
            setOnCheckedChangeListener { switch, checked ->
                if (checked && !viewModel.areNotificationsEnabled()) {
                    // Setting isChecked here re-enters this listener with checked false, as
                    // described above.
                    switch.isChecked = false
                    showNotificationsPermissionAlertDialog()
                } else {
                    // This is the same three-part condition as the battery collector above, but
                    // the battery state is read once through isBatterySaveModeEnabled.
                    if (viewModel.areNotificationsEnabled() && checked &&
                        viewModel.isBatterySaveModeEnabled
                    ) {
                        binding.ciboLowenergyCheckoutReminder?.visibility = View.VISIBLE
                        showAutoCheckoutWarningToastNotification(binding.root)
                    } else {
                        binding.ciboLowenergyCheckoutReminder?.visibility = View.GONE
                    }
                    // The choice is stored for both on and off, after the reminder has been
                    // updated.
                    viewModel.isAutomaticCheckOutSelected = checked
                }
            }
        }

        // Evaluated once here. onResume and the permission callbacks only hide the reminder again
        // and never show it.
        if (viewModel.shouldShowCheckoutReminderInfo()) {
            binding.ciboCheckoutReminder.isVisible = true
            binding.ciboCheckoutReminderMoreCta.setOnClickListener {
                onCheckoutReminderMoreClick()
            }
        } else {
            binding.ciboCheckoutReminder.isGone = true
        }

        with(binding.switchFirstClass) {
            isChecked = viewModel.isFirstClassEnabled
            // The first-class choice is stored first. ticketText is visible only while first class
            // is on, and it is null in layouts without it.
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.isFirstClassEnabled = isChecked
                val ticketText = binding.ticketText
                if (ticketText == null) {
                    // Nothing to do if the layout has no ticket text
                } else if (isChecked) {
                    ticketText.visibility = View.VISIBLE
                } else {
                    ticketText.visibility = View.GONE
                }
            }
        }

        binding.paymentMethods.doNotLeak(this)
        // The adapter is rebuilt on every options emission. Selection is read from and written to
        // selectedPaymentMethod, so a rebuild keeps the current choice.
        observe(viewModel.paymentMethodOptions) { options ->
            binding.paymentMethods.adapter = PaymentMethodOptionsAdapter(
                options!!,
                viewModel.selectedPaymentMethod,
                viewModel.selectedPaymentMethod::setValue,
            )
        }

        // Draws the horizontal divider drawable between payment method items in the horizontally
        // laid-out list.
        val paymentMethodDividerDecoration = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
        paymentMethodDividerDecoration.setDrawable(
            ContextCompat.getDrawable(context, ResourcesR.drawable.divider_horizontal_xxs)!!,
        )
        binding.paymentMethods.addItemDecoration(paymentMethodDividerDecoration)

        // The view model calls this hook with the view's context to open the terms page.
        viewModel.onOpenAGB = { openAgb(context) }
        // The listener is attached before the saved value is restored, so restoring
        // hasUserCheckedTOS passes that value to markTermsAsAccepted again.
        binding.ciboTermsAndPrivacy.setOnCheckedChangeListener { _, isChecked ->
            viewModel.markTermsAsAccepted(isChecked)
        }
        binding.ciboTermsAndPrivacy.isChecked = viewModel.hasUserCheckedTOS
        // LinkMovementMethod makes link spans in the disclaimer respond to taps.
        binding.tosDisclaimer.movementMethod = LinkMovementMethod.getInstance()

        // The callback is tied to viewLifecycleOwner and is removed with the view. System back
        // then takes the same path as the back button.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            this@CiboCheckInFragment.onBack()
        }

        with(binding.sparpassComposeView) {
            // The composition is disposed together with the view lifecycle, matching the lifetime
            // of the binding it writes to.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                RmvTheme {
                    val sparPassOption = viewModel.doUserHasSparPass.collectAsStateWithLifecycle()
                    // The subtitle shows only when the Spar pass is selected and the info box does
                    // not report that it cannot be used. It is set as a side effect each time this
                    // content recomposes on a new state.
                    binding.ticketSubtitle?.isVisible = sparPassOption.value.useSparPassSelected &&
                            !sparPassOption.value.infoBoxState.shouldShowSparPassCannotBeUsed
                    SparPassSelection(
                        modifier = Modifier.fillMaxWidth(),
                        option = sparPassOption.value,
                        noSparPassSelected = { viewModel.useNoSparPassSelected() },
                        useSparPassSelected = { viewModel.useSparPassSelected() },
                        onShowSparPassInfoDialog = ::showSparPassInfoDialog,
                    )
                }
            }
        }

        with(binding) {
            ciboTermsAndPrivacyText.movementMethod = LinkMovementMethod.getInstance()
            ciboTermsAndPrivacyAccepted.movementMethod = LinkMovementMethod.getInstance()
            // The accepted-terms text is built by annotatedStringService, and a tap on its
            // argument opens the terms page.
            ciboTermsAndPrivacyAccepted.text = annotatedStringService.getString(
                R.string.ticket_terms_conditions_approved,
                onClickHandler = { openAgb(context) },
            )
        }

        binding.root.openCiboSimulatorOnClick(childFragmentManager)

        // Runs after the switch listener is attached. If it unchecks the switch, the listener
        // stores false.
        checkNotificationsPermission()

        // A second view-model hook that opens the same terms page, using the fragment's current
        // context at call time.
        viewModel.onOpenTerms = {
            openAgb(requireContext())
        }
    }

    /**
     * The user may come back from the system settings with notification permission changed.
     */
    override fun onResume() {
        super.onResume()
        // Notification permissions for automatic check-out might have changed in the meantime.
        if (!viewModel.shouldShowCheckoutReminderInfo()) {
            binding.ciboCheckoutReminder.isGone = true
        }
        checkNotificationsPermission()
        // The flag is set when the user is sent to the notification settings. It is cleared only
        // once notifications are on, so returning without enabling them keeps it set. Checking the
        // switch fires its listener, which stores true and may show the low-battery warning.
        if (viewModel.hasOpenedNotificationSettings) {
            if (viewModel.areNotificationsEnabled()) {
                binding.switchAutomaticCheckout.isChecked = true
                // Notifications were enabled after opening the settings, so automatic check-out
                // can be turned on.
                viewModel.hasOpenedNotificationSettings = false
            }
        }
    }

    /**
     * Owned by the parent fragment, so sibling fragments under the same parent share this
     * instance. requireParentFragment throws if there is no parent.
     */
    internal val viewModel: CiboViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Activity-scoped, and passed to navigateBackFromCibo.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    internal val binding: FragmentCiboCheckinBinding by viewBinding(FragmentCiboCheckinBinding::bind)

    /*
      ActivityPermissions
     */
    // Requester used from the checkout reminder dialog
    private val activityPermissionRequester = ActivityPermissionRequester(
        this,
        ::onActivityPermissionResultGranted,
        null,
    )

    /**
     * Only hides the reminder once the view model no longer asks for it. It never shows it again.
     */
    private fun onActivityPermissionResultGranted() {
        if (!viewModel.shouldShowCheckoutReminderInfo()) {
            binding.ciboCheckoutReminder.isGone = true
        }
    }

    /*
      Notification permission
     */
    // Notification permission requester for Android 13+
    private val notificationPermissionRequester = NotificationPermissionRequester(
        this,
        ::onNotificationPermissionResultGranted,
        ::onOpenNotificationSettings,
    )

    /**
     * The switch is turned on only if notifications are actually enabled now. Its listener then
     * stores the choice, and the reminder is re-evaluated afterwards.
     */
    private fun onNotificationPermissionResultGranted() {
        if (viewModel.areNotificationsEnabled()) {
            binding.switchAutomaticCheckout.isChecked = true
        }
        onActivityPermissionResultGranted()
    }

    /*
      Dialogs
     */

    private fun onStartStation() {
        // Navigation to station selection is allowed only with a selected station and no error.
        // Otherwise an explanatory alert is shown instead.
        if (viewModel.startStationError.value != null || viewModel.selectedStartStation.value == null) {
            RMVAlertDialogFragment.show(parentFragmentManager) {
                imageResId = ResourcesR.drawable.ic_icon_24_alert
                imageHeight = resources.getDimensionPixelSize(R.dimen.spacing_36)
                imageTintList = resources.getColorStateList(R.color.solidBlue_50, null)
                title = getString(R.string.cibo_start_station_input_error_overlay_headline)
                text =
                    getString(R.string.cibo_start_station_input_error_overlay_description)
            }
        } else {
            // Navigation failures are logged rather than thrown. If navigate throws, hideTabBar is
            // skipped.
            runCatching {
                findNavController().navigate(
                    CiboFragmentDirections.toCiboCheckinStations(),
                )
                hideTabBar()
            }.onFailure { e ->
                Timber.e(e)
            }
        }
    }

    /**
     * The settings action runs the activity permission check. On a grant,
     * onActivityPermissionResultGranted hides the reminder.
     */
    private fun onCheckoutReminderMoreClick() {
        RMVAlertDialogFragment.show(parentFragmentManager) {
            imageResId = ResourcesR.drawable.illustration_156_grey_location_access
            imageHeight = resources.getDimensionPixelSize(R.dimen.default_alert_image_height)
            title = getString(R.string.cibo_checkout_reminder_overlay_headline)
            text = getString(R.string.cibo_checkout_reminder_overlay_description)
            secondarySmallFillAction(getString(R.string.open_settings_cta)) {
                activityPermissionRequester.checkPermissions(requireContext())
            }
        }
    }

    private fun showNotificationsPermissionAlertDialog() {
        RMVAlertDialogFragment.show(parentFragmentManager) {
            imageResId = ResourcesR.drawable.illustration_156_cibo_notifications
            imageHeight = resources.getDimensionPixelSize(R.dimen.default_alert_image_height)
            title = getString(R.string.cibo_checkin_automatic_checkout_notifications_modal_header)
            text = getString(R.string.cibo_checkin_automatic_checkout_notifications_modal_paragraph)
            secondarySmallFillAction(getString(R.string.open_settings_cta)) {
                // From API 33 the notification requester is used. Below that, the settings screen
                // is opened with onOpenNotificationSettings, which sets the flag that onResume
                // checks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    notificationPermissionRequester.checkPermissions(requireContext())
                } else {
                    BasePermissionRequester.openSettings(
                        requireContext(),
                        this@CiboCheckInFragment::onOpenNotificationSettings,
                    )
                }
            }
        }
    }

    /*
      Navigation
     */

    internal fun onBack() {
        // Every Throwable is caught and logged, so a failed back navigation leaves the screen open
        // instead of crashing.
        try {
            findNavController().navigateBackFromCibo(mainViewModel)
        } catch (e: Throwable) {
            Timber.e(e, "Failed to navigate back from CiboCheckInFragment")
        }
    }

    /**
     * Defined as a function value so it can be handed to the view model and to span callbacks.
     * Title and URL come from the context it is given, and navigation failures are only logged.
     */
    private val openAgb: (Context) -> Unit = { context: Context ->
        val title: String = context.getString(R.string.tos_handyticket_header)
        val url: String = context.getString(R.string.tos_handyticket_url)
        runCatching {
            findNavController().navigate(
                MobileNavigationDirections.toWebViewFragment(
                    title = title,
                    urlOrData = url,
                ),
            )
        }.onFailure { e -> Timber.e(e, "Failed to navigate to TOS") }
    }

    /**
     * Acts only when automatic check-out is stored as on but notifications are off. It shows a
     * failure toast and unchecks the switch, and through the attached listener this also stores
     * false.
     */
    private fun checkNotificationsPermission() {
        with(binding.switchAutomaticCheckout) {
            if (viewModel.isAutomaticCheckOutSelected && !viewModel.areNotificationsEnabled()) {
                RMVToastNotification.failure(
                    binding.root,
                    R.string.cibo_checkin_automatic_checkout_failure_header,
                    R.string.cibo_checkin_automatic_checkout_failure_paragraph,
                )
                isChecked = false
            }
        }
    }

    /**
     * Uses childFragmentManager, unlike most dialogs here, so this dialog belongs to this
     * fragment. Its action opens the battery saver settings.
     */
    private fun showLowBatteryInformationDialog() {
        RMVAlertDialogFragment.show(childFragmentManager) {
            imageResId = ResourcesR.drawable.ic_genericerror_info
            imageHeight = resources.getDimensionPixelSize(R.dimen.default_alert_image_height)
            title = getString(R.string.cibo_automatic_checkout_low_battery_modal_title)
            text = getString(R.string.cibo_automatic_checkout_low_battery_modal_paragraph)
            secondarySmallFillAction(getString(R.string.open_settings_cta)) {
                IntentLauncher.launch(requireContext(), Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS))
            }
        }
    }

    /**
     * Called by both the battery collector and the switch listener, so the toast appears again
     * each time the conditions are met.
     */
    private fun showAutoCheckoutWarningToastNotification(
        view: View,
    ) {
        RMVToastNotification.failure(
            view,
            getString(R.string.cibo_automatic_checkout_low_battery_notification_title),
            getString(R.string.cibo_automatic_checkout_low_battery_notification_paragraph),
        )
    }

    private fun onInformationPressed() {
        CiboInOutExplanationDialog().show(childFragmentManager)
    }

    /**
     * Injected by Hilt before onViewCreated uses it for the annotated texts.
     */
    @Inject
    lateinit var annotatedStringService: AnnotatedStringService

    /*
      Bluetooth permissions
     */

    // Requester for missing bluetooth permissions
    internal val bluetoothPermissionsRequester = BluetoothPermissionRequester(
        this,
        { viewModel.onBluetoothPermissionsGranted() },
        null,
    )

    /**
     * Read and cleared in onResume once notifications are enabled.
     */
    private fun onOpenNotificationSettings() {
        viewModel.hasOpenedNotificationSettings = true
    }

    /**
     * Shows at most one blocking dialog, chosen in a fixed priority order: location, server
     * failure, active on another device, then connectivity. For example, the set {SERVER_FAILURE,
     * NO_INTERNET_CONNECTION} shows only the server dialog. All tagged dialogs are dismissed
     * first, so the one shown always reflects the latest set, while null dismisses them all.
     */
    internal fun onCiboCheckInBlockedReasonsChange(
        ciboCheckInBlockedReasons: EnumSet<CiboCheckInBlockedReason>?,
    ) {
        Timber.d("CiboCheckInBlockedReasons: $ciboCheckInBlockedReasons")
        // No blocked-reason dialogs while a journey result exists
        if (viewModel.doesJourneyResultExists.value == true) return
        if (ciboCheckInBlockedReasons != null) {
            dismissAllCiboCheckInBlockedDialogFragment()

            // The action requests location permissions, and cancelling the dialog navigates back
            // out of Cibo.
            if (ciboCheckInBlockedReasons.contains(CiboCheckInBlockedReason.LOCATION_SERVICE_NOT_AVAILABLE)) {
                val dialog = RMVAlertDialogFragment()
                with(dialog.config) {
                    imageResId = ResourcesR.drawable.illustration_156_cibo_checking_location_access
                    imageHeight = resources.getDimensionPixelSize(R.dimen.default_alert_image_height)
                    title = getString(R.string.cibo_onboarding_location_header)
                    text = getString(R.string.cibo_onboarding_location_paragraph)
                    secondarySmallFillAction(getString(R.string.open_settings_cta)) {
                        locationPermissionRequester.checkPermissions(requireContext(), true)
                    }
                    onCancel = this@CiboCheckInFragment::onBack
                }
                // The fixed tag lets dismissAllCiboCheckInBlockedDialogFragment find this dialog
                // later.
                dialog.showIfNotInBackStack(parentFragmentManager, locationAccessDisabledFragmentTag)
            } else if (ciboCheckInBlockedReasons.contains(CiboCheckInBlockedReason.SERVER_FAILURE)) {
                // Has no action and no cancel handler, so dismissing it keeps the user on this
                // screen.
                val dialog = RMVAlertDialogFragment()
                with(dialog.config) {
                    imageHeight = resources.getDimensionPixelSize(R.dimen.spacing_36)
                    imageResId = ResourcesR.drawable.ic_icon_24_warning_round
                    title = getString(R.string.cibo_checkin_server_failure_headline)
                    text = getString(R.string.cibo_checkin_server_failure_paragraph)
                }
                dialog.showIfNotInBackStack(parentFragmentManager, serverFailureFragmentTag)
            } else if (ciboCheckInBlockedReasons.contains(CiboCheckInBlockedReason.ACTIVE_ON_OTHER_DEVICE)) {
                val dialog = RMVAlertDialogFragment()
                with(dialog.config) {
                    imageHeight = resources.getDimensionPixelSize(R.dimen.spacing_36)
                    imageResId = ResourcesR.drawable.ic_icon_24_warning_02_new_without_count_inactive
                    title = getString(R.string.cibo_checkin_tracking_elsewhere_headline)
                    text = getString(R.string.cibo_checkin_tracking_elsewhere_paragraph)
                    // Cancelling leaves the Cibo flow in the same way as the back button.
                    onCancel = this@CiboCheckInFragment::onBack
                }
                dialog.showIfNotInBackStack(parentFragmentManager, activeOnOtherDeviceFragmentTag)
            } else if (ciboCheckInBlockedReasons.contains(CiboCheckInBlockedReason.NO_INTERNET_CONNECTION) ||
                ciboCheckInBlockedReasons.contains(CiboCheckInBlockedReason.AIRPLANE_MODE_ENABLED)
            ) {
                // One dialog covers both connectivity reasons. Airplane mode takes precedence when
                // choosing which settings screen to open, so {AIRPLANE_MODE_ENABLED,
                // NO_INTERNET_CONNECTION} opens the airplane mode settings.
                val dialog = RMVAlertDialogFragment()
                with(dialog.config) {
                    imageResId = ResourcesR.drawable.illustration_156_cibo_mobile_data
                    imageHeight = resources.getDimensionPixelSize(R.dimen.default_alert_image_height)
                    title = getString(R.string.cibo_checkin_no_connectivity_modal_header)
                    text = getString(R.string.cibo_checkin_no_connectivity_modal_paragraph)
                    secondarySmallFillAction(getString(R.string.open_settings_cta)) {
                        BasePermissionRequester.openSettings(
                            requireContext(),
                            null,
                            settingsType = if (ciboCheckInBlockedReasons.contains(
                                    CiboCheckInBlockedReason.AIRPLANE_MODE_ENABLED,
                                )
                            ) {
                                SettingsType.DEVICE_AIRPLANE_MODE_SETTINGS
                            } else if (ciboCheckInBlockedReasons.contains(
                                    CiboCheckInBlockedReason.NO_INTERNET_CONNECTION,
                                )
                            ) {
                                SettingsType.DEVICE_NETWORK_SETTINGS
                            } else {
                                SettingsType.APPLICATION_DETAILS_SETTINGS
                            },
                        )
                    }
                    onCancel = this@CiboCheckInFragment::onBack
                }
                // Both connectivity reasons share this single tag.
                dialog.showIfNotInBackStack(parentFragmentManager, airplaneModeEnabledFragmentTag)
            } else {
                // A set with none of the four handled reasons, such as an empty set, leaves no
                // blocking dialog open.
                dismissAllCiboCheckInBlockedDialogFragment()
            }
        } else {
            dismissAllCiboCheckInBlockedDialogFragment()
        }
    }

    /**
     * Covers only the four blocked-reason tags. The Bluetooth tags in the companion are not
     * dismissed here.
     */
    private fun dismissAllCiboCheckInBlockedDialogFragment() {
        dismissAlertDialogWithoutAction(locationAccessDisabledFragmentTag)
        dismissAlertDialogWithoutAction(serverFailureFragmentTag)
        dismissAlertDialogWithoutAction(activeOnOtherDeviceFragmentTag)
        dismissAlertDialogWithoutAction(airplaneModeEnabledFragmentTag)
    }

    /**
     * Has no callbacks, so a grant or a denial does not update this screen directly.
     */
    private val locationPermissionRequester = LocationPermissionRequester(
        this,
        null,
        null,
    )

    /*
      Sparpass display
     */

    private fun showSparPassInfoDialog() {
        // The description comes from annotatedStringService and is aligned to the start of the
        // view. The single secondary action only labels the button.
        RMVAlertDialogFragment.show(parentFragmentManager) {
            imageResId = ResourcesR.drawable.ic_icon_24_alert
            imageHeight = resources.getDimensionPixelSize(R.dimen.spacing_36)
            imageTintList = resources.getColorStateList(R.color.solidBlue_50, null)
            title = getString(R.string.cibo_sparpass_info_dialog_title)
            text = annotatedStringService.getString(R.string.cibo_sparpass_info_dialog_description)
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            secondaryAction(getString(R.string.cibo_sparpass_info_dialog_cta))
        }
    }

    /**
     * Each tag is a getter that returns a constant string, so showIfNotInBackStack and dismissal
     * always match on the same tag. The Bluetooth tags are internal so other code in the module
     * can refer to them.
     */
    companion object {
        private val locationAccessDisabledFragmentTag: String
            get() = "CiboCheckInFragmentLocationAccessDisabledFragment"

        private val serverFailureFragmentTag: String
            get() = "CiboCheckInFragmentServerFailureFragment"

        private val activeOnOtherDeviceFragmentTag: String
            get() = "CiboCheckInFragmentActiveOnOtherDeviceFragment"

        private val airplaneModeEnabledFragmentTag: String
            get() = "CiboCheckInFragmentAirplaneModeEnabledFragment"

        internal val bluetoothDisabledFragmentTag: String
            get() = "CiboCheckInFragmentBluetoothDisabledFragment"

        internal val bluetoothPermissionsFragmentTag: String
            get() = "CiboCheckInFragmentBluetoothPermissionsFragment"
    }
}

/*
 * Renders the SparPass choice for check-in as two equal-width toggle buttons, followed by up to
 * four stacked information boxes. Every visual decision is read from the passed SparPassOption and
 * its infoBoxState. The composable keeps no state of its own and only reports clicks through the
 * three callbacks. The caller must update the option so that recomposition can move the highlight
 * and change which boxes appear.
 */
/**
 * Stateless: the highlight follows the option's flags rather than click history, so a click has no
 * visible effect until the caller supplies a new option.
 */
@Composable
internal fun SparPassSelection(
    modifier: Modifier = Modifier,
    option: SparPassOption,
    noSparPassSelected: () -> Unit,
    useSparPassSelected: () -> Unit,
    onShowSparPassInfoDialog: () -> Unit,
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(Grid.ONE_HALF),
        horizontalAlignment = Alignment.Start
    ) {
        // Both buttons take weight 1f, so they split the row width evenly after the Grid.ONE gap
        // and stay the same size whatever their labels.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Grid.ONE),
            verticalAlignment = Alignment.Top
        ) {
            FilterButton(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.cibo_sparpasss_btn_off),
                selected = option.noSparPassSelected,
                onClick = { noSparPassSelected() }
            )
            FilterButton(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.cibo_sparpasss_btn_on),
                selected = option.useSparPassSelected,
                onClick = { useSparPassSelected() }
            )
        }
        // The four flags are tested one by one rather than with else-if, so any combination of
        // boxes can show at once, always in this order.
        val infoBoxState = option.infoBoxState
        if (infoBoxState.shouldShowSparPassCannotBeUsed) {
            // The negative y offset lifts the illustration by Grid.TWO, so it pokes above the
            // card's top edge; the green card below uses the same offset.
            SparPassWithBg(
                modifier = Modifier.fillMaxWidth(),
                bgColor = RmvTheme.colors.bg.card,
                bgIllustration = com.miravex.rmv30.resources.R.drawable.illustration_gray_medium_sparpass,
                bgIllustrationOffset = DpOffset(x = Grid.ZERO, y = -Grid.TWO),
                headerText = stringResource(R.string.cibo_sparpass_not_applied),
                headerTextStyle = RmvTheme.typography.RMV_H2Bold20Px,
                infoText = stringResource(R.string.cibo_sparpass_not_applied_description)
            )
        }
        if (infoBoxState.shouldShowSparPassReductionUsed) {
            val validDate = option.sparPassValidUntil
            // LocalContext is read only inside this branch, since the language-specific formatter
            // is needed only when the applied card is visible.
            val context = LocalContext.current
            // A null sparPassValidUntil becomes an empty string, so the description still renders
            // with a blank date slot instead of being skipped.
            val validDateFormatted = if (validDate != null) {
                context.getLanguage().dateFormatter(3)
                    .format(validDate)
            } else {
                ""
            }
            SparPassWithBgAndDimmer(
                modifier = Modifier.fillMaxWidth(),
                headerText = stringResource(R.string.cibo_sparpass_applied_header),
                infoText = stringResource(
                    R.string.cibo_sparpass_applied_valid,
                    validDateFormatted
                ),
                infoTextColor = RmvTheme.colors.colorSolidWhite,
                headerTextColor = RmvTheme.colors.colorSolidWhite,
                headerTextStyle = RmvTheme.typography.RMV_H2Bold20Px,
                bgColor = RmvTheme.colors.bg.activeGreen,
                bgDimmer = com.miravex.rmv30.resources.R.drawable.gradient_ticket_green,
                bgIllustration = com.miravex.rmv30.resources.R.drawable.illustration_green_small_sparpass,
                bgIllustrationOffset = DpOffset(x = Grid.ZERO, y = -Grid.TWO)
            )
        }
        if (infoBoxState.shouldShowSparPassReductionInfo) {
            MessageBox(
                modifier = Modifier.fillMaxWidth(),
                icon = com.miravex.rmv30.resources.R.drawable.ic_icon_24_alert,
                infoText = stringResource(R.string.cibo_sparpass_general_description),
                bgColor = RmvTheme.colors.bg.card,
            )
        }
        // Only this box carries an action, and tapping it just calls onShowSparPassInfoDialog,
        // leaving the dialog itself to the caller.
        if (infoBoxState.shouldShowSparPassReductionUsedPerRideInfo) {
            MessageBox(
                modifier = Modifier.fillMaxWidth(),
                icon = com.miravex.rmv30.resources.R.drawable.ic_icon_24_alert,
                infoText = stringResource(R.string.cibo_sparpass_one_ticket_per_ride),
                moreText = stringResource(R.string.cibo_sparpass_one_ticket_per_ride_cta),
                bgColor = RmvTheme.colors.bg.card,
                onMoreClick = { onShowSparPassInfoDialog() }
            )
        }
    }
}
