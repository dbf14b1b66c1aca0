package de.talnolor.tariff

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.SimpleConfig
import de.talnolor.app.menu.actions.RefreshMenuAction
import de.talnolor.data.json.decodeConnection
import de.talnolor.data.json.json
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.tariff.TalnolorTariffRequestParams
import de.talnolor.tariff.filters.config.TariffFilter
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.ExpandableHeaderView
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.getLocation
import de.talnolor.utils.livedata.BindingUtils
import talnolor.BaseFragment
import talnolor.ConnectionTariffHeader
import talnolor.ConnectionTariffLoader
import talnolor.ConnectionTariffViewModel
import talnolor.InfoBoxTariffLoader
import talnolor.InfoBoxTariffViewModel
import talnolor.LocationTariffHeader
import talnolor.LocationTariffLoader
import talnolor.LocationTariffViewModel
import talnolor.ClickTrackingListener as MessageItemClickListener
import talnolor.TariffMessageGroup as MessageListAdapter
import talnolor.TariffMessageProvider as MessageListConfigProvider
import talnolor.OnBackCallback
import talnolor.SearchTariffHeader
import talnolor.SearchTariffLoader
import talnolor.SearchTariffViewModel
import talnolor.TariffFilterController
import talnolor.TariffFilterState
import talnolor.TariffFilterUpdater
import talnolor.TariffHeaderAdapter
import talnolor.TariffHeaderController
import talnolor.TariffLoader
import talnolor.TariffViewModel
import java.util.Locale

/**
 * Shows tariffs for one of four sources given in the arguments. It also receives filter choices
 * back through apply as the TariffFilterUpdater.
 */
class TariffListScreen : BaseFragment(), TariffFilterUpdater {
    /**
     * Starts disabled. onAttach enables it only when EXTRA_MODAL is true, and then a back press
     * finishes the whole activity instead of popping this screen.
     */
    private val backCallback = object : OnBackCallback(false) {
        override fun handleOnBackPressed() {
            requireActivity().finish()
        }
    }
    private val isSimpleMode = MainConfig.getInstance().tariffLayoutMode == MainConfig.TariffLayoutMode.SIMPLE
    private lateinit var tariffLoader: TariffLoader
    private lateinit var headerAdapter: TariffHeaderAdapter
    private lateinit var tariffScreenViewModel: TariffViewModel
    private var tariffRecyclerView: RecyclerView? = null
    private var filterContainer: ViewGroup? = null
    private var filterHeader: ExpandableHeaderView? = null
    private var tariffAdapter: TariffAdapter? = null
    private var filterState: TariffFilterState? = null
    private var progressBar: ProgressBar? = null
    private var upperMessageList: CustomListView? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var variantSelectionLayout: LinearLayout? = null
    private var variantSpinner: Spinner? = null
    private lateinit var refreshMenuAction: RefreshMenuAction

    init {
        setTitle(R.string.haf_nav_title_tariff)
        setupScreen()
    }

    private fun onSwipeRefresh() {
        tariffScreenViewModel.tariffLoader.loadTariffFilterConfig()
    }

    private fun onRefreshMenuClicked() {
        tariffScreenViewModel.tariffLoader.loadTariffFilterConfig()
    }

    /**
     * The action is created on the first true value and reused afterwards. False or null removes
     * it, but only if it was ever created.
     */
    private fun updateRefreshMenuAction(hasSelection: Boolean?) {
        val initialized = ::refreshMenuAction.isInitialized
        if (hasSelection == true) {
            if (!initialized) refreshMenuAction = RefreshMenuAction(0) { onRefreshMenuClicked() }
            addMenuAction(refreshMenuAction)
        } else if (initialized) {
            removeMenuAction(refreshMenuAction)
        }
    }

    private fun updateTariffAdapters() {
        val tariffList = tariffScreenViewModel.tariffs.value
        val messageConfigs = MessageListConfigProvider.getInstance(requireContext())
        upperMessageList?.let { listView ->
            val config = messageConfigs.getMessages("TariffDetailsHeader")
            listView.setAdapter(MessageListAdapter(requireContext(), config, tariffList))
            listView.setOnItemClickListener(MessageItemClickListener(requireContext()))
            listView.visibility = if (listView.adapter.count > 0) View.VISIBLE else View.GONE
        }
        // Filter selections reach the adapter only while the filter state is enabled; otherwise
        // null is passed.
        val tariffFilterConfig = filterState?.takeIf { it.enabled }?.filterConfig
        val activity = requireActivity()
        val externalLinkHandler = ExternalLinkHandler(activity, createAppScope())
        var tariffListMode = MainConfig.TariffListMode.GROUPED
        // valueOf is case-sensitive. An unknown config value is logged and GROUPED is kept.
        try {
            tariffListMode = MainConfig.TariffListMode.valueOf(MainConfig.config.getString("TARIFFSCREEN_TARIFF_LIST_MODE", "OFF"))
        } catch (e: IllegalArgumentException) {
            Log.e("Config", "Illegal value for TARIFFSCREEN_TARIFF_LIST_MODE", e)
        }
        // A new adapter is built on every tariff or filter-state change, so the old adapter's
        // error message is not carried over.
        tariffAdapter = TariffAdapter(context, tariffList, true, tariffFilterConfig, externalLinkHandler, tariffListMode)
        tariffRecyclerView?.apply {
            adapter = tariffAdapter
        }
    }

    /**
     * optionIndex must be inside filter.options, or the lookup throws. Without a filter config the
     * choice is dropped, but it is still tracked and the items are still rebuilt.
     */
    override fun apply(filter: TariffFilter, optionIndex: Int) {
        filterState?.filterConfig?.let { config ->
            val option = filter.options[optionIndex]
            config.selections[filter.category] = option
            if (filter.isPersistent) {
                // Only persistent filters keep their choice beyond the in-memory selections.
                config.storage.save(filter.category, option)
            }
        }
        Webbug.trackEvent("tarifffilter-selected", Webbug.Param("type", filter.category.lowercase(Locale.getDefault())))
        tariffAdapter?.rebuildItems()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The first non-null argument wins, in this order: connection, location, info box, search
        // params. If arguments are null, the lateinit fields stay unset and the observe call below
        // throws.
        arguments?.let { args ->
            val connection = args.getString("de.talnolor.tariff.TariffListScreen.EXTRA_CONNECTION")
            val location = args.getLocation("de.talnolor.tariff.TariffListScreen.EXTRA_LOCATION")
            // A FromBundle payload with null json yields null, so that info box counts as absent.
            val infoBox = args.getParcelable<JsonParcel>("de.talnolor.tariff.TariffListScreen.EXTRA_TRF_INFO_BOX")?.let { parcel ->
                when (val content = parcel.content) {
                    is JsonParcel.Payload.FromGsonable -> content.data as TariffInfoBoxDefinition
                    is JsonParcel.Payload.FromSerializableX<*> -> content.data as TariffInfoBoxDefinition
                    is JsonParcel.Payload.FromBundle -> content.json?.let { json.decodeFromString(TariffInfoBoxDefinition.serializer(), it) }
                }
            }
            val tariffRequestParams = args.getParcelable<TalnolorTariffRequestParams?>("de.talnolor.tariff.TariffListScreen.EXTRA_TRF_SEARCH_PARAMS")
            val modal = args.getBoolean("de.talnolor.tariff.TariffListScreen.EXTRA_MODAL")
            backCallback.isEnabled = modal
            when {
                connection != null -> {
                    // EXTRA_REQ_PARAMS must hold connection request params, otherwise the cast
                    // throws ClassCastException.
                    val params = TalnolorRequestParams.deserialize(args.getString("de.talnolor.tariff.TariffListScreen.EXTRA_REQ_PARAMS")) as TalnolorConnectionRequestParams
                    val con = decodeConnection(connection)
                    val loader = ConnectionTariffLoader(con, requireContext(), this)
                    tariffLoader = loader
                    headerAdapter = ConnectionTariffHeader(con, params)
                    tariffScreenViewModel = ConnectionTariffViewModel(tariffLoader)
                }
                location != null -> {
                    // The location must carry a tariff; a null tariff throws here.
                    tariffLoader = LocationTariffLoader(requireContext(), this, location.tariff!!)
                    headerAdapter = LocationTariffHeader(requireContext(), location)
                    tariffScreenViewModel = LocationTariffViewModel(tariffLoader)
                }
                infoBox != null -> {
                    val groupDefinition = args.getParcelable<JsonParcel>("de.talnolor.tariff.TariffListScreen.EXTRA_TRF_INFO_BOX_GRP_DEF")?.let { parcel ->
                        when (val content = parcel.content) {
                            is JsonParcel.Payload.FromGsonable -> content.data as TariffInfoBoxGroupDefinition
                            is JsonParcel.Payload.FromSerializableX<*> -> content.data as TariffInfoBoxGroupDefinition
                            is JsonParcel.Payload.FromBundle -> content.json?.let { json.decodeFromString(TariffInfoBoxGroupDefinition.serializer(), it) }
                        }
                    }
                    // The group definition is only passed on when TARIFFSCREEN_SWIPABLE_BOXES is
                    // true.
                    val header = TariffHeaderController(infoBox, if (SimpleConfig.getCurrent().getBoolean("TARIFFSCREEN_SWIPABLE_BOXES", false)) groupDefinition else null)
                    val loader = InfoBoxTariffLoader(requireContext(), this, header.selectedInfoBox.value!!)
                    tariffLoader = loader
                    // Loader and view model both take the info box that is current when the header
                    // is built.
                    tariffScreenViewModel = InfoBoxTariffViewModel(loader, header.selectedInfoBox)
                    headerAdapter = header
                }
                tariffRequestParams != null -> {
                    headerAdapter = SearchTariffHeader()
                    val loader = SearchTariffLoader(requireActivity(), this, createAppScope(), tariffRequestParams, modal)
                    tariffLoader = loader
                    tariffScreenViewModel = SearchTariffViewModel(loader)
                }
                else -> throw IllegalArgumentException("Insufficient screen parameters provided")
            }
        }
        // finishes the activity on back press while the screen is shown modally
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
        // This observer is owned by the fragment, not its view, so it can fire while the filter
        // views are still null. Filters are only populated once tariffs are loaded; the adapters
        // are rebuilt either way.
        tariffLoader.filterConfigState.observe(this) { configState ->
            filterState = configState!!
            val tariffList = tariffScreenViewModel.tariffs.value
            if (tariffList != null) {
                val controller = TariffFilterController(tariffList.tariffGroups, configState.filters, configState.filterConfig, this)
                val showHeader = controller.populateFilters(filterContainer)
                ViewUtils.setVisible(filterHeader, showHeader)
            }
            updateTariffAdapters()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The theme is applied before inflating so that layout attributes resolve against the
        // simple or default tariff style.
        requireContext().theme.applyStyle(if (isSimpleMode) R.style.HaConTheme_SimpleTariff else R.style.HaConTheme_DefaultTariff, true)
        val root = inflater.inflate(R.layout.haf_screen_tariff_list, container, false) as ViewGroup
        tariffRecyclerView = root.findViewById(R.id.list_tariff_view)
        progressBar = root.findViewById(R.id.progress_load_tariffs)
        filterContainer = root.findViewById(R.id.container_tariff_filters)
        upperMessageList = root.findViewById(R.id.rt_upper_message_list)
        swipeRefresh = root.findViewById(R.id.swipe_refresh)
        variantSelectionLayout = root.findViewById(R.id.tariff_variant_selection)
        variantSpinner = root.findViewById(R.id.spinner_selected_tariff_variant)

        filterHeader = root.findViewById<ExpandableHeaderView>(R.id.header_tariff_filters)?.apply {
            listeners.add(ExpandableHeaderView.RecyclerExpandListener(tariffRecyclerView))
        }
        filterHeader?.listeners?.add(TariffFilterExpandListener())
        // headerAdapter and the view model come from onAttach, which has to run before this.
        headerAdapter.inflate(root.findViewById(R.id.header_container))
        tariffScreenViewModel.tariffs.observe(viewLifecycleOwner) { updateTariffAdapters() }

        progressBar?.let { BindingUtils.bindVisibleOrGone(it, this, tariffScreenViewModel.showProgress) }
        tariffRecyclerView?.let { BindingUtils.bindVisibleOrGone(it, this, tariffScreenViewModel.hasTariffSelection) }
        variantSelectionLayout?.let { BindingUtils.bindVisibleOrGone(it, this, tariffScreenViewModel.hasVariants) }
        swipeRefresh?.let { BindingUtils.bindEnabled(it, this, tariffScreenViewModel.loading) }

        // A null loading value throws here.
        tariffScreenViewModel.isLoading.observe(viewLifecycleOwner) { safeLoading -> swipeRefresh?.isRefreshing = safeLoading!! }

        swipeRefresh?.setOnRefreshListener { onSwipeRefresh() }
        variantSpinner?.onItemSelectedListener = VariantSelectedListener(tariffScreenViewModel)

        // Runs again each time the view is recreated, so a fresh filter config is requested every
        // time.
        tariffLoader.loadTariffFilterConfig()

        tariffScreenViewModel.hasSelection.observe(viewLifecycleOwner) { hasSelection -> updateRefreshMenuAction(hasSelection) }
        tariffScreenViewModel.errors.observe(viewLifecycleOwner) { messages: String? ->
            tariffAdapter?.apply {
                errorMessage = messages
                rebuildItems()
            }
            // The toast needs both an adapter that allows it and a non-empty message.
            if (tariffAdapter?.showErrorToast == true && !messages.isNullOrEmpty()) {
                UiUtils.showToast(requireContext(), messages)
            }
        }

        tariffScreenViewModel.variants.observe(viewLifecycleOwner) { variants ->
            // the spinner is only filled if a variant without tariff context exists
            if (!variants.isNullOrEmpty() && variants.any { it.tariffContext == null }) {
                // The spinner shows the variants' toString values. It preselects the first variant
                // without a tariff context.
                val sel = variants.indexOfFirst { it.tariffContext == null }
                val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, variants)
                variantSpinner?.adapter = adapter
                // This selection reaches VariantSelectedListener, which returns early for that
                // index, so no reload follows.
                variantSpinner?.setSelection(sel)
            }
        }
        variantSpinner?.let { BindingUtils.bindVisibleOrGone(it, this, tariffScreenViewModel.hasSingleVariant) }
        root.findViewById<View>(R.id.text_variant_selection_error)?.let { BindingUtils.bindVisibleOrGone(it, this, tariffScreenViewModel.hasMultipleVariants) }

        return root
    }

    override fun onResume() {
        super.onResume()
        Webbug.trackScreen(requireActivity(), "tariff-overview")
    }

    private class TariffFilterExpandListener : ExpandableHeaderView.ExpandStateListener {
        override fun onExpanded() {
            Webbug.trackEvent("tarifffilter-expand-pressed", Webbug.Param("state", "expanded"))
        }

        override fun onCollapsed() {
            Webbug.trackEvent("tarifffilter-expand-pressed", Webbug.Param("state", "collapsed"))
        }
    }

    /**
     * Only a SearchTariffLoader reacts to a variant change. Selections on other loaders change
     * nothing.
     */
    private class VariantSelectedListener(
        private val viewModel: TariffViewModel
    ) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val variantList = viewModel.variants.value
            // selecting the variant without tariff context needs no reload
            if (variantList != null && position == variantList.indexOfFirst { it.tariffContext == null }) return

            val selectedVariantContext = variantList?.get(position)?.tariffContext
            viewModel.tariffLoader.let {
                // A reload happens only when the chosen context differs from the current one, so
                // picking the same variant again sends no request.
                if (it is SearchTariffLoader && it.tariffRequestParams.tariffContext != selectedVariantContext) {
                    // Setting the context on the shared request params makes the next load use the
                    // selected variant.
                    it.tariffRequestParams.tariffContext = variantList?.get(position)?.tariffContext
                    it.loadTariffFilterConfig()
                }
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
