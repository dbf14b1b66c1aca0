/*
 * Shows the outcome of a CIBO journey lookup: either the priced journey with its legs, or a
 * no-journey-found view. The fragment-scoped view model emits JourneyResultState values, and each
 * one goes through onJourneyStateChange, which picks between showJourneyResult and
 * showNoJourneyFound and feeds the header adapter. The same state is kept on both report buttons
 * so an issue report can carry the journey details. The toolbar, the done button and system back
 * all leave through onBack, which hands navigation to the activity-scoped MainViewModel.
 */
package com.miravex.rmv30.ui.cibo.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravex.rmv30.data.models.cibo.CiboJourneyResult
import com.miravex.rmv30.data.models.cibo.JourneyClassLevel
import com.miravex.rmv30.domain.JourneyResultState
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.FragmentCiboJourneyResultBinding
import com.miravex.rmv30.ui.MainViewModel
import com.miravex.rmv30.ui.cibo.CiboPriceOptimizationDialog
import com.miravex.rmv30.ui.cibo.navigateBackFromCibo
import com.miravex.rmv30.ui.text.AnnotatedStringService
import com.miravex.rmv30.util.formatDateDdMmYyyy
import com.miravex.rmv30.util.getLanguage
import com.miravex.rmv30.util.hideTabBar
import com.miravex.rmv30.util.observe
import com.miravex.rmv30.util.display.RMVToastNotification
import com.miravex.rmv30.util.display.doNotLeak
import com.miravex.rmv30.util.fragments.showCustomerIssueReportScreen
import com.miravex.rmv30.util.fragments.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * CIBO Journey Result
 */
@AndroidEntryPoint
class CiboJourneyResultFragment : Hilt_CiboJourneyResultFragment(R.layout.fragment_cibo_journey_result) {

    /**
     * Scoped to this fragment, so its journey state lives only as long as this screen's back stack
     * entry.
     */
    private val viewModel: CiboJourneyResultViewModel by viewModels()

    /**
     * Activity-scoped and shared with other screens; this fragment only passes it to
     * navigateBackFromCibo.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    private val binding: FragmentCiboJourneyResultBinding by viewBinding { FragmentCiboJourneyResultBinding.bind(it) }

    @Inject
    lateinit var annotatedStringService: AnnotatedStringService

    /**
     * Fades the toolbar shadow in over the first half of its own height of scrolling. For example,
     * with measuredHeight 20 the divisor is 10 (integer division), so scrollY 5 gives alpha 0.5
     * and scrollY 15 is clamped to 1.
     */
    private fun updateShadows(view: View, scrollY: Float) {
        view.alpha = (scrollY / (view.measuredHeight / 2)).coerceIn(0f, 1f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Also repeated in onResume, so the tab bar is hidden again each time the screen comes
        // back to the front.
        hideTabBar()

        // Edge-to-edge: pad the root by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { root, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The insets are returned rather than consumed, so child views still receive them.
            root.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
            insets
        }

        // The toolbar and done button clear the stored result before leaving, but system back at
        // the end of onViewCreated calls onBack without clearing.
        binding.toolbar.setNavigationOnClickListener {
            viewModel.clearJourneyResult()
            onBack()
        }

        val headerRecyclerView = binding.ciboResultHeaderRecyclerView
        // Starts empty; onJourneyStateChange later replaces the data with a one-item list holding
        // the current state and casts the adapter back to this type.
        headerRecyclerView.adapter = CiboPriceInfoBoxAdapter(
            LayoutInflater.from(binding.root.context),
            {
                // Tapping the price box opens the optimization dialog on the child fragment
                // manager under the tag "price".
                CiboPriceOptimizationDialog().show(childFragmentManager, "price")
            },
            annotatedStringService,
        ).apply { data = emptyList() }
        headerRecyclerView.layoutManager = LinearLayoutManager(headerRecyclerView.context, LinearLayoutManager.VERTICAL, false)
        headerRecyclerView.doNotLeak(viewLifecycleOwner)

        val noJourneyFoundRecyclerView = binding.noJourneyFoundRecyclerview
        noJourneyFoundRecyclerView.layoutManager = LinearLayoutManager(noJourneyFoundRecyclerView.context, LinearLayoutManager.VERTICAL, false)
        noJourneyFoundRecyclerView.doNotLeak(viewLifecycleOwner)

        val journeyResultRecyclerView = binding.journeyResultView.recyclerViewCiboJourneyLegs
        journeyResultRecyclerView.layoutManager = LinearLayoutManager(journeyResultRecyclerView.context, LinearLayoutManager.VERTICAL, false)
        // The legs list stays hidden until showJourneyResult has a result to show.
        journeyResultRecyclerView.visibility = View.GONE

        binding.ciboJourneyResultDonePrimaryButton.setOnClickListener {
            viewModel.clearJourneyResult()
            onBack()
        }
        val toolbarShadow = binding.toolbarShadow
        val ciboResultScrollview = binding.ciboResultScrollview
        ciboResultScrollview.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            updateShadows(toolbarShadow, scrollY.toFloat())
        })
        // Runs after the first layout, when measuredHeight is known, so the shadow starts fully
        // transparent.
        view.doOnNextLayout {
            updateShadows(toolbarShadow, 0f)
        }

        viewModel.observeJourneyState()
        // Every emission re-renders the screen and rebinds both report buttons, so a report always
        // uses the most recent state.
        observe(viewModel.journeyResultState) {
            onJourneyStateChange(it)
            binding.ciboJourneyResultReportErrorTertiaryButton.setOnClickListener { _ ->
                reportCustomerIssue(it)
            }
            binding.journeyResultView.ciboJourneyResultReportErrorSecondaryButton.setOnClickListener { _ ->
                reportCustomerIssue(it)
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            onBack()
        }
    }

    /**
     * Only JourneyResultDataProvided carries a result. Every other state maps to null, and the
     * report is then filled with default dates and DEFAULT_JOURNEY_STRING. The exhaustive when
     * fails to compile if a new state is added without handling it.
     */
    private fun reportCustomerIssue(journeyResultState: JourneyResultState) {
        // Catches the ParseException that generateDefaultDate may throw as well as navigation
        // errors, and logs them instead of crashing.
        runCatching {
            val userJourneyDetails = viewModel.getUserJourneyDetails()
            val journeyResult: CiboJourneyResult? =
                when (journeyResultState) {
                    is JourneyResultState.JourneyResultDataProvided -> journeyResultState.result
                    JourneyResultState.UnknownError -> null
                    JourneyResultState.Empty -> null
                    JourneyResultState.Timeout -> null
                    JourneyResultState.JourneyResultWillNotExist -> null
                    JourneyResultState.TrackerStillActive -> null
                    JourneyResultState.TrackerNotFound -> null
                }

            val journeyStart = journeyResult?.journeyStart ?: generateDefaultDate()
            val ciboJourneyEnd = journeyResult?.journeyEnd ?: generateDefaultDate()
            val journeyId = journeyResult?.journeyId ?: DEFAULT_JOURNEY_STRING
            val startStop = journeyResult?.startStop ?: DEFAULT_JOURNEY_STRING
            val endStop = journeyResult?.endStop ?: DEFAULT_JOURNEY_STRING

            showCustomerIssueReportScreen(
                journeyStart,
                ciboJourneyEnd,
                journeyId,
                startStop,
                endStop,
                userJourneyDetails,
            )
        }.onFailure { error ->
            Timber.e(error, "Failed while navigating to error screen.")
        }
    }

    /**
     * Parses DEFAULT_DATE_STRING with DATE_PATTERN in the device locale, and uses the current time
     * if the parse returns null.
     */
    @Throws(ParseException::class)
    private fun generateDefaultDate(): Date {
        val dateFormat = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
        return dateFormat.parse(DEFAULT_DATE_STRING) ?: Date()
    }

    private fun onJourneyStateChange(journeyState: JourneyResultState) {
        // Relies on the adapter assigned in onViewCreated; this method must not run before that.
        val headerAdapter = binding.ciboResultHeaderRecyclerView.adapter as CiboPriceInfoBoxAdapter
        if (journeyState is JourneyResultState.JourneyResultDataProvided) {
            showJourneyResult(journeyState.result)
            showJourneyResultToast(journeyState.result)
        } else {
            showNoJourneyFound()
        }
        // The header is updated for every state, including the error states, so its price box
        // reflects the same state as the body.
        headerAdapter.data = listOf(journeyState)
    }

    /**
     * Uses today's date because there is no journey to take a date from. It hides the class, pass,
     * legs and details, and shows only the tertiary report button.
     */
    private fun showNoJourneyFound() {
        val context = binding.root.context
        binding.ciboJourneyDetailDate.text = String.format(
            getString(R.string.cibo_journey_result_date),
            formatDateDdMmYyyy(context, Date()),
        )

        binding.ciboJourneyDetailInoutId.text = getString(R.string.cibo_result_header_no_journey_id)
        binding.ciboJourneyDetailClass.visibility = View.GONE
        binding.ciboJourneyDetailPass.visibility = View.GONE
        // A fresh adapter is created on each no-result emission.
        binding.noJourneyFoundRecyclerview.adapter = NoJourneyFoundAdapter()
        binding.journeyResultView.recyclerViewCiboJourneyLegs.visibility = View.GONE
        binding.journeyResultView.ciboJourneyDetailsBg.visibility = View.GONE
        binding.journeyResultView.ciboJourneyResultReportErrorSecondaryButton.visibility = View.GONE
        binding.journeyResultView.ticketDetailsView.visibility = View.GONE
        binding.ciboJourneyResultReportErrorTertiaryButton.visibility = View.VISIBLE
    }

    private fun showJourneyResult(journeyResult: CiboJourneyResult) {
        val journeyRecyclerView = binding.journeyResultView.recyclerViewCiboJourneyLegs
        // If legs is null, no adapter is set and any earlier adapter stays attached.
        journeyResult.legs?.let { journeyLegs ->
            journeyRecyclerView.adapter = CiboJourneyResultAdapter(
                journeyLegs,
                binding.root.context,
            )
        }
        journeyRecyclerView.doNotLeak(viewLifecycleOwner)

        // The displayed date comes from journeyEnd, not journeyStart.
        val journeyDate = formatDateDdMmYyyy(journeyRecyclerView.context, journeyResult.journeyEnd)
        // Takes the last eight characters of the id. For example, "AB1234567890" shows "34567890",
        // and an id shorter than eight is shown whole.
        val journeyTime = journeyResult.journeyId.takeLast(8)
        binding.ciboJourneyDetailDate.text = String.format(getString(R.string.cibo_journey_result_date), journeyDate)
        binding.ciboJourneyDetailInoutId.text = getString(R.string.cibo_journey_result_journey_id, journeyTime)
        binding.journeyResultView.ciboJourneyResult.visibility = View.VISIBLE
        binding.journeyResultView.recyclerViewCiboJourneyLegs.visibility = View.VISIBLE

        // The text is always set, but it is only visible for First class.
        binding.ciboJourneyDetailClass.text = getString(R.string.cibo_result_header_first_class_addition)
        if (journeyResult.classLevel == JourneyClassLevel.First) {
            binding.ciboJourneyDetailClass.visibility = View.VISIBLE
        } else {
            binding.ciboJourneyDetailClass.visibility = View.GONE
        }
        if (journeyResult.isSparPassUsed) {
            binding.ciboJourneyDetailPass.visibility = View.VISIBLE
        } else {
            binding.ciboJourneyDetailPass.visibility = View.GONE
        }

        binding.journeyResultView.ticketDetailsView.visibility = View.GONE
        binding.journeyResultView.ciboJourneyDetailsBg.visibility = View.VISIBLE
        binding.journeyResultView.ciboJourneyResultReportErrorSecondaryButton.visibility = View.VISIBLE
        // The secondary report button inside the result view is used here, so the tertiary one is
        // hidden.
        binding.ciboJourneyResultReportErrorTertiaryButton.visibility = View.GONE
    }

    private fun showJourneyResultToast(journeyResult: CiboJourneyResult) {
        // A missing raw price or gross amount becomes NO_PRICE (0). The gross amount is truncated
        // to Int before it is formatted in the app language.
        val rawPrice = context?.getLanguage()?.formatPriceIgnoreLocaleWhenZero(
            journeyResult.rawPrice?.grossAmount?.toInt() ?: NO_PRICE,
        )
        RMVToastNotification.success(
            requireView(),
            getString(R.string.cibo_journey_result_toast_title),
            String.format(
                getString(R.string.cibo_journey_result_toast_message),
                rawPrice,
                journeyResult.startStop,
                journeyResult.endStop,
            ),
        )
    }

    /**
     * Navigation failures are logged at debug level and swallowed, so a back press never crashes
     * the screen.
     */
    private fun onBack() {
        runCatching {
            findNavController().navigateBackFromCibo(mainViewModel)
        }.onFailure { Timber.d(it) }
    }

    override fun onResume() {
        super.onResume()
        hideTabBar()
    }

    /**
     * DATE_PATTERN must match the layout of DEFAULT_DATE_STRING, or generateDefaultDate throws and
     * the report screen is not opened.
     */
    companion object {
        private const val DATE_PATTERN = "dd/MM/yyyy HH:mm:ss"
        private const val DEFAULT_DATE_STRING = "01/01/2024 00:00:00"
        private const val DEFAULT_JOURNEY_STRING = "0000"
        private const val NO_PRICE = 0
    }
}
