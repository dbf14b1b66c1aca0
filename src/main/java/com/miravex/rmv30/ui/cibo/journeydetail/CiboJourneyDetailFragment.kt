/*
 * One past check-in/be-out journey bunch, reached from My tickets (toCiboJourneyDetail). The
 * bunch's price box and journeys, a problem report per journey (the contact form), the tickets
 * (toCiboJourneyDetailTicket), the local notification once the price of the bunch has been
 * optimised and a toast when a journey was corrected.
 */
package com.miravex.rmv30.ui.cibo.journeydetail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.data.services.loading.LoadingStateService
import com.miravex.rmv30.data.services.notification.LocalNotification
import com.miravex.rmv30.data.services.notification.LocalNotificationService
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.FragmentCiboJourneyDetailBinding
import com.miravex.rmv30.ui.cibo.CiboPriceOptimizationDialog
import com.miravex.rmv30.util.display.RMVToastNotification
import com.miravex.rmv30.util.formatDateDdMmYyyy
import com.miravex.rmv30.util.formatHhMm
import com.miravex.rmv30.util.fragments.showCustomerIssueReportScreen
import com.miravex.rmv30.util.hideTabBar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class CiboJourneyDetailFragment : Hilt_CiboJourneyDetailFragment(R.layout.fragment_cibo_journey_detail) {

    /**
     * Supplies the journey detail state and the two one-shot notification states that the
     * collectors below render; scoped to this fragment, so it outlives a view recreation but not
     * the fragment.
     */
    private val viewModel: CiboJourneyDetailViewModel by viewModels()

    /**
     * Started while the detail loads and stopped on success, on error and in onDestroyView, so the
     * loading indicator is ended on every path that leaves the loading state.
     */
    @Inject
    lateinit var loadingStateService: LoadingStateService

    @Inject
    lateinit var localNotificationService: LocalNotificationService

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentCiboJourneyDetailBinding.bind(view)

        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        val recyclerView = binding.ciboDetailsRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The toolbar shadow shows only while rows are scrolled out above the top:
        // canScrollVertically(-1) is true once the list has been moved down from its first row.
        recyclerView.setOnScrollChangeListener { _, _, _, _, _ ->
            binding.toolbarShadow.alpha = if (recyclerView.canScrollVertically(-1)) 1f else 0f
        }

        binding.ticketDetailsButton.setOnClickListener {
            // A navigation that throws is logged here instead of ending the app.
            runCatching { findNavController().navigate(CiboJourneyDetailFragmentDirections.toCiboJourneyDetailTicket()) }
                .onFailure { Timber.e(it, "Failed to open the journey's tickets") }
        }

        // The three flows are collected only while the view is at least STARTED; leaving that
        // state cancels all three and reaching it again restarts them. Each collect runs in its
        // own launch because collect suspends until its flow ends, so collecting them one after
        // another would leave the later flows unread.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.journeyDetail.collect { onJourneyDetailState(recyclerView, it) } }
                launch {
                    viewModel.priceOptimizationCompletedNotificationState.collect {
                        onPriceOptimizationCompletedNotificationState(it)
                    }
                }
                launch {
                    viewModel.journeyCorrectedToastNotificationState.collect {
                        onJourneyCorrectedToastNotificationState(it)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        hideTabBar()
    }

    override fun onDestroyView() {
        // Stopped before the view goes, so a load still running when the user leaves does not
        // leave the indicator behind.
        loadingStateService.stop()
        super.onDestroyView()
    }

    /**
     * Loading starts the indicator; Success stops it and sets a new adapter built from the state's
     * journey detail; Error stops it, logs the message and goes back, with a failed navigation
     * ignored.
     */
    private fun onJourneyDetailState(recyclerView: RecyclerView, state: CiboJourneyDetailState) {
        when (state) {
            CiboJourneyDetailState.Loading -> loadingStateService.start(this)
            is CiboJourneyDetailState.Success -> {
                loadingStateService.stop()
                recyclerView.adapter = CiboJourneyDetailAdapter(
                    state.journeyDetail,
                    onErrorError = { journey ->
                        runCatching {
                            // Opens the problem report for the clicked journey with its start and
                            // end times, its id, its stops and the user's journey details from the
                            // view model.
                            showCustomerIssueReportScreen(
                                journey.journeyStart,
                                journey.journeyEnd,
                                journey.journeyId,
                                journey.startStop,
                                journey.endStop,
                                viewModel.getUserJourneyDetails(),
                            )
                        }.onFailure { Timber.e(it, "Failed while navigating to error screen.") }
                    },
                    onInfoClick = { CiboPriceOptimizationDialog().show(childFragmentManager, "price") },
                )
            }
            is CiboJourneyDetailState.Error -> {
                loadingStateService.stop()
                Timber.e(state.message)
                runCatching { findNavController().navigateUp() }
            }
        }
    }

    /**
     * Only Show acts. The state is cleared after the notification is posted, so restarting the
     * collectors finds no Show to post a second time.
     */
    private fun onPriceOptimizationCompletedNotificationState(state: PriceOptimizationCompletedNotificationState) {
        if (state is PriceOptimizationCompletedNotificationState.Show) {
            val context = requireContext()
            // The message carries the creation date of the optimised bunch, formatted once as a
            // date and once as a time with the fragment's context.
            localNotificationService.showNotification(
                LocalNotification.CiboPriceOptimisationNotification(
                    title = getString(R.string.cibo_price_optimisation_completed_notification_title),
                    message = getString(
                        R.string.cibo_ticket_price_optimized,
                        formatDateDdMmYyyy(context, state.creationDate),
                        formatHhMm(context, state.creationDate),
                    ),
                ),
            )
            viewModel.clearPriceOptimizationCompletedNotificationState()
        }
    }

    private fun onJourneyCorrectedToastNotificationState(state: JourneyCorrectedToastNotificationState) {
        // Show is compared with == as a single value, unlike the price state, which carries a date
        // and is matched with is.
        if (state == JourneyCorrectedToastNotificationState.Show) {
            // The success toast is anchored to this fragment's root view. The state is then
            // cleared so the toast appears only once.
            RMVToastNotification.success(requireView(), R.string.cibo_info_journey_details_correction)
            viewModel.clearJourneyCorrectedToastNotificationState()
        }
    }
}
