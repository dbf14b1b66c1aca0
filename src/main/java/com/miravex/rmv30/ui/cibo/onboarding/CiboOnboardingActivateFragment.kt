/*
 * Shows the activation screen: the user must agree to the terms and to data privacy before
 * registering. Checkbox changes are written into the view model, and its error flags are observed
 * to recolour the checkboxes and texts. The primary action validates, shows a loading overlay and
 * calls registerMotics. A separate coroutine awaits viewModel.activate(), then stops the overlay
 * and either navigates to the next onboarding step or shows a failure toast. The activating flag
 * is shared by both paths so that only one registration runs at a time.
 */
package com.miravex.rmv30.ui.cibo.onboarding

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.data.services.cibo.CiboOnboardingService
import com.miravex.rmv30.data.services.loading.LoadingStateService
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.FragmentCiboOnboardingActivateBinding
import com.miravex.rmv30.ui.MainViewModel
import com.miravex.rmv30.ui.cibo.navigateBackFromCibo
import com.miravex.rmv30.ui.cibo.explanation.CiboInOutExplanationDialog
import com.miravex.rmv30.util.display.handleEdge2Edge
import com.miravex.rmv30.util.hideTabBar
import com.miravex.rmv30.util.observe
import com.miravex.rmv30.util.display.RMVToastNotification
import com.miravex.rmv30.util.fragments.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class CiboOnboardingActivateFragment : Hilt_CiboOnboardingActivateFragment(R.layout.fragment_cibo_onboarding_activate) {

    /**
     * Scoped to this fragment, while mainViewModel is shared with the activity and is used here
     * only for back navigation.
     */
    private val viewModel: CiboOnboardingActivateViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Set when a registration starts, and cleared either when validation fails or after the
     * activation coroutine finishes, so repeated taps on the primary action are ignored meanwhile.
     */
    private var activating = false

    private val binding by viewBinding { FragmentCiboOnboardingActivateBinding.bind(it) }

    @Inject
    lateinit var loadingStateService: LoadingStateService

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()

        binding.root.handleEdge2Edge()

        binding.toolbar.setOnMenuItemClickListener {
            onBack()
            true
        }

        binding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            // shadow height is halved with integer division before the float division
            val scrollAmount = (scrollY.toFloat() / (binding.toolbarShadow.measuredHeight / 2)).coerceIn(0f, 1f)
            binding.toolbarShadow.alpha = scrollAmount
        }

        binding.infoBoxButton.setOnClickListener {
            CiboInOutExplanationDialog().show(childFragmentManager)
        }

        // Enforce agreement to terms
        val termsText = view.findViewById<TextView>(R.id.terms_text)
        termsText.text = viewModel.termsText
        // LinkMovementMethod makes the link spans in the view-model-supplied text clickable, and
        // this fragment's callback opens the terms URL in the in-app web view.
        termsText.movementMethod = LinkMovementMethod.getInstance()
        viewModel.onTermsTextLinkClick = {
            navigateToWebView(
                titleRes = R.string.cibo_onboarding_confirm_agb_link_title,
                webViewUrlRes = R.string.cibo_onboarding_terms_url,
            )
        }
        // The reset runs before the listener is attached, so unchecking here does not write false
        // into hasAgreedToTerms.
        binding.termsCheckBox.isChecked = false
        binding.termsCheckBox.setOnCheckedChangeListener { _, isChecked -> viewModel.hasAgreedToTerms.value = isChecked }
        observe(viewModel.hasTermsError) { error ->
            binding.termsCheckBox.isError = error!!
            termsText.setTextColor(context.getColor(if (error) R.color.systemDanger else R.color.solidBlueLight))
        }

        // Data privacy
        binding.dataPrivacyText.text = viewModel.dataPrivacyText
        binding.dataPrivacyText.movementMethod = LinkMovementMethod.getInstance()
        viewModel.onDataPrivacyTextLinkClick = {
            navigateToWebView(
                titleRes = R.string.cibo_onboarding_confirm_privacy_policy_link_title,
                webViewUrlRes = R.string.cibo_onboarding_data_privacy_url,

            )
        }
        // As with the terms checkbox, the reset precedes the listener, so the view model value is
        // not touched by it.
        binding.dataPrivacyCheckBox.isChecked = false
        binding.dataPrivacyCheckBox.setOnCheckedChangeListener { _, isChecked -> viewModel.hasAgreedToDataPrivacy.value = isChecked }
        observe(viewModel.hasDataPrivacyError) { error ->
            binding.dataPrivacyCheckBox.isError = error!!
            binding.dataPrivacyText.setTextColor(context.getColor(if (error) R.color.systemDanger else R.color.solidBlueLight))
        }

        binding.primaryAction.setOnClickListener { startMoticsRegistrationFlow() }

        hideTabBar()

        // Bound to viewLifecycleOwner, so the callback is removed with the view; system back and
        // the toolbar menu both end in onBack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            onBack()
        }

        // While the view is started, each registration outcome is collected: a registration that
        // succeeded goes on to the activation, a failed one stops the overlay and shows the failure.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.moticsRegistrationError.collect {
                        if (it == MoticsRegistrationError.Hide) startActivationFlow()
                        else { loadingStateService.stop(); activating = false; showRegistrationErrorToast() }
                    }
                }
            }
        }
    }

    private fun onActivationSuccess() {
        // Permission steps hide the tab bar after navigating, CHECK_IN passes true to the check-in
        // destination, and any other step throws IllegalStateException; navigation failures are
        // only logged.
        when (viewModel.getNextStep()) {
            CiboOnboardingService.OnboardingNextStep.LOCATION_PERMISSION -> {
                runCatching {
                    findNavController().navigate(CiboOnboardingActivateFragmentDirections.toCiboOnboardingLocationPermission())
                    hideTabBar()
                }.onFailure { Timber.e(it) }
            }
            CiboOnboardingService.OnboardingNextStep.BLUETOOTH_PERMISSION -> {
                runCatching {
                    findNavController().navigate(CiboOnboardingActivateFragmentDirections.toCiboOnboardingBluetoothPermission())
                    hideTabBar()
                }.onFailure { Timber.e(it) }
            }
            CiboOnboardingService.OnboardingNextStep.ACTIVITY_PERMISSION -> {
                runCatching {
                    findNavController().navigate(CiboOnboardingActivateFragmentDirections.toCiboOnboardingActivityPermission())
                    hideTabBar()
                }.onFailure { Timber.e(it) }
            }
            CiboOnboardingService.OnboardingNextStep.CHECK_IN -> {
                runCatching {
                    findNavController().navigate(CiboOnboardingActivateFragmentDirections.toCiboCheckin(true))
                }.onFailure { Timber.e(it) }
            }
            else -> {
                error("should never happen")
            }
        }
    }

    /**
     * Resolves both string resources and opens the shared web view destination with a back button.
     */
    private fun navigateToWebView(titleRes: Int, webViewUrlRes: Int) {
        val title = getString(titleRes)
        val url = getString(webViewUrlRes)

        val direction = MobileNavigationDirections.toWebViewFragment(
            title = title,
            urlOrData = url,
        )
        runCatching { findNavController().navigate(direction) }.onFailure { Timber.e(it) }
    }

    private fun startMoticsRegistrationFlow() {
        // Guards against a second registration while the first has not reached the activation
        // coroutine's reset.
        if (activating) return // return if already active
        activating = true
        val validationResult = viewModel.validate()
        if (validationResult) {
            // The overlay started here is stopped only in startActivationFlow, after activate()
            // returns or fails.
            loadingStateService.start(this, R.string.cibo_onboarding_activating)
            viewModel.registerMotics()
        } else {
            activating = false
        }
    }

    private fun startActivationFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            // runCatching turns any exception from activate(), cancellation included, into a
            // Result, so the overlay is stopped on both outcomes.
            val result = runCatching { viewModel.activate() }
            loadingStateService.stop()
            activating = false
            result.onSuccess { onActivationSuccess() }
            result.onFailure {
                Timber.e(it)
                // If the coroutine was cancelled, this rethrows and ends it here, so no toast is
                // shown.
                ensureActive()
                showRegistrationErrorToast()
            }
        }
    }

    private fun showRegistrationErrorToast() {
        // requireView() throws when the view is gone, so this must run while the view exists.
        RMVToastNotification.failure(
            requireView(),
            R.string.cibo_onboarding_failure_header,
            R.string.cibo_onboarding_failure_paragraph,
        )
    }

    private fun onBack() {
        // Shared by the toolbar menu and the system back callback; a navigation failure is logged
        // instead of crashing.
        runCatching { findNavController().navigateBackFromCibo(mainViewModel) }
            .onFailure { Timber.e(it, "Failed to navigate back from CiboCheckInFragment") }
    }
}
