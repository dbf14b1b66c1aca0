/*
 * Shows the Cibo deactivation screen. The primary button asks the view model to update its
 * deactivation state, and the fragment reacts to each state emitted on deactivationStateFlow while
 * its view is at least started. An active journey opens a dialog that leads to the active ride. A
 * blocked state opens a dialog linking to a contact form. A deactivating state is handed to
 * runDeactivation, which calls back into onDeactivationSuccess. The tab bar is hidden for this
 * screen and shown again only on the way to the active ride.
 */
package com.miravex.rmv30.ui.cibo

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.miravex.rmv30.data.services.loading.LoadingStateService
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.FragmentCiboDeactivateBinding
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.util.buildContactFormFraudStatementDeeplink
import com.miravex.rmv30.util.display.RMVToastNotification
import com.miravex.rmv30.util.fragments.viewBinding
import com.miravex.rmv30.util.display.handleEdge2Edge
import com.miravex.rmv30.util.hideTabBar
import com.miravex.rmv30.util.showTabBar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class CiboDeactivateFragment : Hilt_CiboDeactivateFragment(R.layout.fragment_cibo_deactivate) {

    @Inject
    lateinit var loadingStateService: LoadingStateService

    /**
     * Internal because runDeactivation, a top-level function outside this class, calls deactivate
     * on it.
     */
    internal val viewModel: CiboViewModel by viewModels()
    private val binding: FragmentCiboDeactivateBinding by viewBinding(FragmentCiboDeactivateBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            root.handleEdge2Edge()
            toolbar.setNavigationOnClickListener {
                runCatching {
                    // A navigation failure here is logged, so it cannot crash the click handler.
                    findNavController().navigateUp()
                }.onFailure { Timber.e(it) }
            }
            // With a 16 px shadow the divisor is 8, so scrollY 4 gives alpha 0.5 and any scroll of
            // 8 or more stays at 1.
            scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                // Fade the toolbar shadow in over the first half of its height
                toolbarShadow.alpha =
                    (scrollY.toFloat() / (toolbarShadow.measuredHeight / 2))
                        .coerceIn(0f, 1f)
            }
            primaryAction.setOnClickListener {
                viewModel.updateDeactivationState()
            }
        }
        // navigateToActiveRide is the only path in this fragment that shows the tab bar again.
        hideTabBar()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it
            // returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels the handling of the previous state when a new one arrives,
                // which also cancels a deactivation still in progress.
                viewModel.deactivationStateFlow.collectLatest { state ->
                    when (state) {
                        is DeactivationState.CannotDeactivate -> when (state.reason) {
                            DeactivationState.Reason.ACTIVE_JOURNEY -> showActiveJourneyDialog()
                            DeactivationState.Reason.CIBO_BLOCKED -> showCiboBlockedDialog()
                        }
                        DeactivationState.CanDeactivate -> coroutineScope {
                            // coroutineScope supplies the scope runDeactivation needs for
                            // ensureActive and returns only after the deactivation has finished.
                            runDeactivation(this@CiboDeactivateFragment)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    internal fun navigateToActiveRide() {
        findNavController().navigate(CiboDeactivateFragmentDirections.toCiboActiveRide())
        showTabBar()
    }

    internal fun onDeactivationSuccess() {
        RMVToastNotification.success(requireView(), R.string.cibo_has_been_deactivated)
        runCatching {
            // Pops back to my_account and keeps it on the stack; a missing destination is only
            // logged at debug level.
            findNavController().popBackStack(com.miravex.rmv30.R.id.my_account, false)
        }.onFailure { Timber.d(it) }
    }

    internal fun showActiveJourneyDialog() {
        RMVAlertDialogFragment.show(parentFragmentManager) {
            title = getString(R.string.cibo_deactivate_not_allowed_modal_header)
            text = getString(R.string.cibo_deactivate_not_allowed_modal_paragraph)
            primaryAction(
                getString(R.string.cibo_cta_show_active_ride),
                com.miravex.rmv30.resources.R.drawable.ic_icon_24_in_out_tickets
            ) { navigateToActiveRide() }
            secondaryAction(getString(R.string.cibo_cta_close))
        }
    }

    internal fun showCiboBlockedDialog() {
        RMVAlertDialogFragment.show(parentFragmentManager) {
            title = getString(R.string.cibo_deactivation_blocked_dialog_title)
            text = getString(R.string.cibo_deactivation_blocked_dialog_text)
            onCancel = {}
            secondaryAction(getString(R.string.cibo_deactivation_blocked_dialog_cta)) {
                runCatching {
                    val userDetails = viewModel.userDetails
                    // The deep link is built from the view model's current user details; a failure
                    // while building it or navigating is logged.
                    findNavController().navigate(buildContactFormFraudStatementDeeplink(userDetails))
                }.onFailure { Timber.e(it) }
            }
        }
    }
}
