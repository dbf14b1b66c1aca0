/*
 * Onboarding step that asks for the activity-recognition permission check-in/be-out needs. The primary action asks for
 * the permission; once it is granted (now or earlier, e.g. from the system settings) the view model records it and the
 * next step that CiboOnboardingService picks is opened.
 */
package com.miravex.rmv30.ui.cibo.onboarding

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.miravex.rmv30.data.services.cibo.CiboOnboardingService
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.FragmentCiboOnboardingActivityPermissionBinding
import com.miravex.rmv30.ui.MainViewModel
import com.miravex.rmv30.ui.cibo.navigateBackFromCibo
import com.miravex.rmv30.util.ActivityPermissionRequester
import com.miravex.rmv30.util.hideTabBar
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * Hilt fills the fields through Hilt_CiboOnboardingActivityPermissionFragment on attach, and the
 * view models are built by its factory.
 */
@AndroidEntryPoint
class CiboOnboardingActivityPermissionFragment : Hilt_CiboOnboardingActivityPermissionFragment(R.layout.fragment_cibo_onboarding_activity_permission) {

    private val viewModel: CiboOnboardingActivityPermissionViewModel by viewModels()
    /**
     * Activity-scoped view model, shared with the host. It is passed to navigateBackFromCibo when
     * the user leaves.
     */
    private val mainViewModel: MainViewModel by activityViewModels()


    /**
     * Built as a field, once per fragment instance. A grant calls onPermissionGranted, the same
     * path that onResume takes.
     */
    private val permissionRequester = ActivityPermissionRequester(this, ::onPermissionGranted, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentCiboOnboardingActivityPermissionBinding.bind(view)

        // A tap on any toolbar menu item leaves the flow. Returning true marks the click as
        // handled.
        binding.toolbar.setOnMenuItemClickListener {
            onBack()
            true
        }

        binding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val scrollAmount = (scrollY.toFloat() / (binding.toolbarShadow.measuredHeight / 2)).coerceIn(0f, 1f)
            binding.toolbarShadow.alpha = scrollAmount
        }

        binding.primaryAction.setOnClickListener { permissionRequester.checkPermissions(requireContext()) }

        hideTabBar()

        // Tied to viewLifecycleOwner, so the callback goes away with the view. System back and the
        // toolbar share onBack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            onBack()
        }
    }

    override fun onResume() {
        super.onResume()
        // Granted meanwhile, e.g. in the system settings: go on without asking again.
        if (viewModel.hasRequiredPermission) {
            // The grant is handled here as well as in the requester callback.
            onPermissionGranted()
        }
    }

    private fun onPermissionGranted() {
        // The grant is recorded before the next step is read.
        viewModel.permissionGranted()
        // From this step only CHECK_IN leads anywhere. Any other answer returns without navigating
        // and leaves the user on this screen.
        val direction: NavDirections = when (viewModel.getNextStep()) {

            CiboOnboardingService.OnboardingNextStep.CHECK_IN -> CiboOnboardingActivityPermissionFragmentDirections.toCiboCheckin(true)
            else -> return
        }
        runCatching {
            findNavController().navigate(direction)
            // The tab bar is hidden again after navigating. A failed navigation is logged rather
            // than thrown, and the grant stays recorded.
            hideTabBar()
        }.onFailure { Timber.e(it) }
    }

    private fun onBack() {
        // Also used by the toolbar menu. A failure is logged and the screen stays.
        runCatching { findNavController().navigateBackFromCibo(mainViewModel) }
            .onFailure { Timber.e(it, "Failed to navigate back from CiboOnboardingActivityPermissionFragment") }
    }
}
