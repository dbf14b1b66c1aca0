/*
 * The ride in progress, shown by CiboFragment in its container while a journey exists. The origin
 * and departure, which destination row fits the journey's state, the planned be-out with its
 * countdown, and the warnings (no internet, battery saver, Bluetooth, no location data) with their
 * explanations. It shares CiboFragment's CiboViewModel.
 */
package com.miravex.rmv30.ui.cibo.active

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.miravex.rmv30.data.models.cibo.CiboJourney
import com.miravex.rmv30.data.models.cibo.CiboJourneyState
import com.miravex.rmv30.data.services.loading.LoadingStateService
import com.miravex.rmv30.data.services.notification.LocalNotificationService
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.FragmentCiboActiveJourneyBinding
import com.miravex.rmv30.resources.R as ResourcesR
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.ui.cibo.CiboFragment
import com.miravex.rmv30.ui.cibo.CiboViewModel
import com.miravex.rmv30.ui.cibo.showActiveJourneyBluetoothInformationDialog
import com.miravex.rmv30.util.BluetoothPermissionRequester
import com.miravex.rmv30.util.IntentLauncher
import com.miravex.rmv30.util.display.RMVToastNotification
import com.miravex.rmv30.util.formatHhMm
import com.miravex.rmv30.util.observe
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Its two injected services are set by the base class during onAttach, which comes before
 * onViewCreated.
 */
@AndroidEntryPoint
class CiboActiveJourneyFragment : Hilt_CiboActiveJourneyFragment(R.layout.fragment_cibo_active_journey) {

    /**
     * requireParentFragment throws if this fragment is not hosted inside another fragment, so it
     * can only be used as a child; the view model lives as long as that parent does.
     */
    internal val viewModel: CiboViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Set in onViewCreated and cleared in onDestroyView; while it is null, the binding getter
     * throws IllegalStateException with the message shown.
     */
    private var _binding: FragmentCiboActiveJourneyBinding? = null
    internal val binding: FragmentCiboActiveJourneyBinding
        get() = checkNotNull(_binding) { "CiboActiveJourneyFragment has no view" }

    @Inject
    lateinit var loadingStateService: LoadingStateService

    @Inject
    lateinit var localNotificationService: LocalNotificationService

    /**
     * The grant callback forwards to the view model, so the warning state can update once
     * permission is given from the dialog below.
     */
    private val bluetoothPermissionsRequester = BluetoothPermissionRequester(
        this,
        { viewModel.onBluetoothPermissionsGranted() },
        null,
    )

    /** Fills the be-out progress bar while a be-out is planned; cancelled when it no longer is. */
    private var beOutCountDownTimer: CountDownTimer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentCiboActiveJourneyBinding.bind(view)
        _binding = binding

        binding.backButton.setOnClickListener { (parentFragment as? CiboFragment)?.onBack() }

        // The setting is read once, when the view is created, so a later change shows only after
        // the view is rebuilt.
        val automaticCheckOut = viewModel.isAutomaticCheckOutSelected
        binding.ongoingJourney.beOutLabel.isVisible = automaticCheckOut
        binding.ongoingJourney.beOutSwitch.isVisible = automaticCheckOut
        if (automaticCheckOut) {
            binding.ongoingJourney.beOutLabel.setText(R.string.cibo_switch_on_label)
        }

        observe(viewModel.isOnline) { online -> binding.ciboInternetWarning.isGone = online }

        // The old timer is cancelled first so that at most one countdown drives the progress bar;
        // an event that is null or has no plannedAt leaves no timer running.
        observe(viewModel.beOutEvent) { event ->
            beOutCountDownTimer?.cancel()
            beOutCountDownTimer = null
            val plannedAt = event?.plannedAt
            if (plannedAt != null) {
                // The countdown is started before the progress timer is requested, and the timer
                // that comes back is kept so this observer and onDestroyView can cancel it.
                viewModel.startBeOutCountdown(plannedAt)
                beOutCountDownTimer = viewModel.startBeOutCountDownProgress()
            }
        }
        observe(viewModel.beOutCountDownCurrentProgress) { progress ->
            binding.ciboActiveJourneyBeoutScheduledProgressBar.progress = progress
        }

        // A mutable holder shared between the warning collector, which writes the current warning
        // type, and the click listener below, which reads it; it is null until a warning arrives.
        val currentBluetoothWarning = Ref.ObjectRef<BluetoothWarningType?>()
        val bluetoothWarningCollector = BluetoothWarningCollector(currentBluetoothWarning, this, binding)
        val batterySaveModeCollector = BatterySaveModeCollector(this, binding)

        binding.ciboBluetoothWarningMore.setOnClickListener {
            // Each warning type opens its own dialog: Disabled leads to the Bluetooth settings
            // screen, MissingPermission asks for the permissions, and with no warning a click does
            // nothing.
            when (currentBluetoothWarning.element) {
                BluetoothWarningType.Disabled -> showActiveJourneyBluetoothInformationDialog(FragmentTags.bluetoothDisabledFragmentTag) {
                    IntentLauncher.launch(requireContext(), Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                }
                BluetoothWarningType.MissingPermission -> showActiveJourneyBluetoothInformationDialog(FragmentTags.bluetoothPermissionsFragmentTag) {
                    bluetoothPermissionsRequester.checkPermissions(requireContext())
                }
                null -> {}
            }
        }
        binding.ciboLowEnergyWarningMore.setOnClickListener { showLowBatteryInformationDialog() }

        // These coroutines run in the view lifecycle scope, so they are cancelled when the view is
        // destroyed, before the binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch { observeJourneyWhenStarted(this@CiboActiveJourneyFragment) }
        viewLifecycleOwner.lifecycleScope.launch { observeLocationCheckOutDelayWhenStarted(this@CiboActiveJourneyFragment) }
        viewLifecycleOwner.lifecycleScope.launch {
            collectBeOutRemainingTime(this@CiboActiveJourneyFragment, this@CiboActiveJourneyFragment, binding)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The three collectors run only while the view is at least STARTED; they are cancelled
            // on stop and launched again on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // combine emits once both flags have produced a value, and again whenever
                    // either one changes; resolveBluetoothWarningType turns each pair into a
                    // single warning type.
                    combine(
                        viewModel.showBluetoothDisabledWarning,
                        viewModel.showBluetoothPermissionsWarning,
                        ::resolveBluetoothWarningType,
                    ).collect { bluetoothWarningCollector.onBluetoothWarning(it) }
                }
                launch {
                    viewModel.deviceInBatterySaveMode.collect { batterySaveModeCollector.onBatterySaveMode(it) }
                }
                launch {
                    viewModel.checkoutWarningStateFlow.collect { onCheckoutWarningState(it) }
                }
            }
        }
    }

    override fun onDestroyView() {
        // The timer is cancelled before the binding is dropped, so no countdown keeps running for
        // a view that no longer exists.
        beOutCountDownTimer?.cancel()
        beOutCountDownTimer = null
        _binding = null
        super.onDestroyView()
    }

    /**
     * Shows the journey's origin and departure and the destination row for its state: ongoing while
     * checking in or riding, the planned be-out, closing, or no location while idle.
     */
    internal fun onJourneyChange(journey: CiboJourney) {
        // Reading the getter once throws immediately if there is no view, rather than partway
        // through the updates below.
        val binding = binding
        binding.originStation.text = journey.origin
        binding.departureTime.text = formatHhMm(requireContext(), journey.departure)

        // Exactly one destination row is shown. For example, CLOSING with a be-out planned shows
        // only the ending row; IDLE with a be-out planned shows the be-out rows and hides the
        // location error; IDLE with none shows the location error; any other state without a
        // be-out shows the ongoing row.
        val closing = journey.state == CiboJourneyState.CLOSING || journey.state == CiboJourneyState.COMPLETE
        val noLocation = journey.state == CiboJourneyState.IDLE
        val beOutScheduled = journey.isBeOutEventPlanned && !closing

        binding.beoutScheduledJourney.root.isVisible = beOutScheduled
        binding.ciboActiveJourneyBeoutScheduled.isVisible = beOutScheduled
        binding.beoutScheduledInfo.isVisible = beOutScheduled
        binding.endingJourney.root.isVisible = closing
        binding.locationError.root.isVisible = noLocation && !beOutScheduled
        binding.noLocationInfo.isVisible = noLocation && !beOutScheduled
        binding.ongoingJourney.root.isVisible = !closing && !noLocation && !beOutScheduled
    }

    internal fun showLowBatteryWarningToast() {
        // The toast is anchored to binding.root, so calling this while there is no view throws.
        RMVToastNotification.failure(
            binding.root,
            getString(R.string.cibo_automatic_checkout_low_battery_notification_title),
            getString(R.string.cibo_automatic_checkout_low_battery_notification_paragraph),
        )
    }

    internal fun showBluetoothDisabledWarningToast() {
        RMVToastNotification.failure(
            binding.root,
            getString(R.string.cibo_notification_disabled_bluetooth_warning),
            getString(R.string.cibo_notification_disabled_bluetooth_check_out_warning_message),
        )
    }

    private fun showLowBatteryInformationDialog() {
        // Shown in the child fragment manager, so the dialog belongs to this fragment rather than
        // to the activity.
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
     * Each Bluetooth information dialog has its own tag, so the two can be told apart in the
     * fragment manager.
     */
    object FragmentTags {
        const val bluetoothDisabledFragmentTag = "CiboActiveJourneyFragment.bluetoothDisabled"
        const val bluetoothPermissionsFragmentTag = "CiboActiveJourneyFragment.bluetoothPermissions"
    }
}
