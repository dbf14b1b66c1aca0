/*
 * Shows the journeys found by a train search in a list and opens a journey's details when one is
 * tapped. The view model is scoped to the activity and supplies loading state, results and events.
 * Observers set up in onCreateView pass these to the adapter or trigger navigation and a toast.
 * The request parameters arrive as a serialized string in the arguments. The load starts only
 * while the view model's initialized flag is true, and clearing that flag first stops later view
 * creations from loading again.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.data.MatchingJourney
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.journey.TalnolorJourneyRequestParams
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.UiUtils
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.livedata.observeEvent
import kotlinx.coroutines.launch

class TrainSearchFragment : BaseFragment() {

    private val adapter by lazy { TrainSearchAdapter(requireContext()) }
    /**
     * Using the activity's store lets the view model and its results outlive this fragment's view.
     */
    private val viewModel by createViewModelLazy(
        JourneyOptionsViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    init {
        setTitle(R.string.haf_nav_title_trainsearch)
        markDefaultMenuActions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.haf_screen_train_search_overview, container, false)

        val resultList = root.findViewById<ListView>(R.id.list_train_search_result)!!
        resultList.adapter = adapter
        resultList.onItemClickListener = ResultClickListener()

        viewModel.loading.observe(viewLifecycleOwner) {
            // A null loading value counts as not loading.
            adapter.progressView.setProgressMode(it == true)
        }
        viewModel.connections.observe(viewLifecycleOwner) { result ->
            try {
                // A failed result, or a null one through !!, shows formatted error text in the
                // progress view instead of items.
                adapter.items = result!!.getOrThrow()
            } catch (ex: Exception) {
                adapter.progressView.setText(ErrorMessageFormatter.formatErrorForOutput(requireContext(), ex))
            }
        }
        viewModel.error.observeEvent(viewLifecycleOwner) {
            // The error event delivers a MatchingJourney, which is passed to showInstantDetails.
            showInstantDetails(it)
        }
        viewModel.selection.observeEvent(viewLifecycleOwner) {
            showOfflineHint(it)
        }

        root.findViewById<View>(R.id.text_offline)?.let {
            // The offline text is shown or hidden according to viewModel.filter.
            BindingUtils.bindVisibleOrGone(it, this, viewModel.filter)
        }

        (TalnolorRequestParams.deserializeAs(TalnolorJourneyRequestParams::class.java, requireArguments().getString("request_params")) as TalnolorJourneyRequestParams?)?.let { requestParams ->
            val offlineModeAvailable = requireArguments().getBoolean("offline")
            // Checking and then clearing the flag makes the load run once per view model; a
            // recreated view reuses the state already loaded.
            if (viewModel.initialized) {
                viewModel.initialized = false
                viewModel.viewModelScope.launch { JourneyRequestLauncher(viewModel, requestParams, offlineModeAvailable).load() }
            }

            root.findViewById<TextView>(R.id.header_trainsearch_overview)!!.text = requireContext().getString(R.string.haf_trainsearch_overview_header, requestParams.journeyName)
        }

        return root
    }

    private fun showInstantDetails(it: MatchingJourney) {
        // The setting defaults to true when the config has no entry; when it is false, nothing is
        // opened.
        if (AppConfig.instance.getBoolean("TRAINSEARCH_INSTANT_DETAILS", true)) {
            val journey = it.journey
            createAppScope().navigate(JourneyDetailsScreen2.newInstance(journey, null), null, 7)
        }
    }

    private fun showOfflineHint(it: Unit) {
        UiUtils.showToast(context, R.string.haf_offline_fallback_hint)
    }

    private inner class ResultClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
            (adapter.getItem(position) as? MatchingJourney)?.let {
                val journey = it.journey
                if (journey != null) {
                    createAppScope().navigate(JourneyDetailsScreen2.newInstance(journey, null), null, 7)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
