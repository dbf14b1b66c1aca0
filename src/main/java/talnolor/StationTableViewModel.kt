package talnolor

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.android.R
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.Status
import de.talnolor.data.StationTable
import de.talnolor.data.StationTableEntry
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.data.request.stationtable.StationTableRepository
import de.talnolor.utils.GeneralStationTableUtils
import de.talnolor.utils.concurrency.ControlledRunner
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.multiMapLiveData
import de.talnolor.utils.livedata.setEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the state of a station table search and runs its requests.
 */
class StationTableFacade(
    val requestParams: TalnolorStationTableRequestParams,
    val context: Application,
    val coroutineScope: CoroutineScope,
    val availableProducts: LiveData<Int>,
    val selectedProducts: MutableLiveData<Int>,
    val offlineButtonVisible: MutableLiveData<Boolean>,
    offlineOnly: Boolean,
) {
    /**
     * The title of the current screen, depending on the type of the request.
     */
    val title: String =
        context.getString(
            if (requestParams.isDeparture) R.string.haf_title_stationtable_dep else R.string.haf_title_stationtable_arr
        )
    private val repository: StationTableRepository = StationTableRepositoryProvider.of(context)

    internal val status = MutableLiveData<Status>()
    internal val productFilter = MutableLiveData<StationTable?>()

    internal val searchResults = MutableLiveData<CharSequence?>()

    internal val stationFilter = MutableLiveData<String?>()

    private val fallbackHintEvent = MutableLiveData<Event<String>>()
    /**
     * Fixed when the model is built. runSearch takes its own mode parameter, which shadows this
     * one.
     */
    val searchMode: TalnolorDataTypes.SearchMode = if (offlineOnly) {
        TalnolorDataTypes.SearchMode.OFFLINE_ONLY
    } else {
        TalnolorDataTypes.SearchMode.ONLINE_PREFERRED
    }

    /**
     * The current loading status maybe useful e.g. for showing a loading spinner.
     */
    val statusState: LiveData<Status> = status

    /**
     * The loaded table; the available product filters are read from its entries.
     */
    val productFilterState: LiveData<StationTable?> = productFilter

    /**
     * The offline hint shown with a partial result; null when none is shown.
     */
    val resultsState: LiveData<CharSequence?> = searchResults

    /**
     * The error message of the last search; null when it found entries or none is to be shown.
     */
    val stationFilterState: LiveData<String?> = stationFilter

    /**
     * An event that is emitted when the offline fallback is used for an online preferred search.
     */
    val hintState: LiveData<Event<String>> = fallbackHintEvent

    /**
     * Combines the user selection with the product filter to be displayed.
     */
    val mergedProducts = multiMapLiveData(
        selectedProducts,
        productFilterState,
        StationTableSubsetFunction(this)
    )

    private val searchRunner = ControlledRunner<Unit>()

    /**
     * Runs a search with given parameters. Depending on [searchMode] search will use offline data only
     * or try online first and fall back to offline results.
     */
    fun runSearch(searchMode: TalnolorDataTypes.SearchMode) {
        // Runs at once on the main thread, so the LiveData values below are set on it directly.
        coroutineScope.launch(context = Dispatchers.Main.immediate) {
            // Starting a search cancels the one still running, so results from an older search do
            // not arrive after a newer one starts.
            searchRunner.cancelPreviousThenRun {
                val fallback = repository.offlineFallback
                fallback?.apply {
                    // Because && binds tighter than ||, the fallback is always on for
                    // OFFLINE_ONLY. For ONLINE_PREFERRED it is on only when recommended for these
                    // parameters.
                    setEnabled(
                        searchMode == TalnolorDataTypes.SearchMode.OFFLINE_ONLY
                            || searchMode == TalnolorDataTypes.SearchMode.ONLINE_PREFERRED
                            && isRecommended(requestParams))

                    // The hint appears only when an online-preferred search falls back to offline.
                    if (searchMode == TalnolorDataTypes.SearchMode.ONLINE_PREFERRED && isEnabled()) {
                        fallbackHintEvent.setEvent(context.getString(R.string.haf_offline_fallback_hint))
                    }

                    // Decide, whether button should be shown at loading.
                    offlineButtonVisible.value = !isEnabled()
                        && !isRecommended(requestParams)
                        && isAvailable(requestParams)
                }

                // clear older results, show "progress spinner"
                searchResults.value = null
                status.value = Status.LOADING
                val result = repository.search(requestParams)
                // The result is handled on the main thread. When it returns, the offline button is
                // hidden.
                withContext(Dispatchers.Main.immediate) { handleStationTableResult(this@StationTableFacade, result) }
                offlineButtonVisible.value = false
            }
        }
    }

    /** The state of the last [loadMore]: loading, then success or error. */
    val loadMoreStatus = MutableLiveData<Status>()

    /**
     * Adds the entries after the last one shown: a search from the last entry's time, whose entries not shown yet
     * join the table.
     */
    suspend fun loadMore() {
        val table = productFilter.value as? TalnolorStationTable
        val last = table?.entries?.lastOrNull()
        if (last == null) {
            loadMoreStatus.value = Status.ERROR
            return
        }
        val params = TalnolorStationTableRequestParams(requestParams).apply { date = last.time }
        val more = repository.search(params).getOrNull()
        if (more == null || more.error != null) {
            loadMoreStatus.value = Status.ERROR
            return
        }
        val shown = table.entries.map { Triple(it.journey.handle, it.journey.product.name, it.time) }.toSet()
        repeat(more.size()) { index ->
            val entry = more[index]
            if (Triple(entry.journey.handle, entry.journey.product.name, entry.time) !in shown) table.entries.add(entry)
        }
        productFilter.value = table
        loadMoreStatus.value = Status.SUCCESS
    }

    fun hasEntriesOffDay(entries: java.util.ArrayList<StationTableEntry>) : Boolean {
        // An empty list has no entries off the requested day.
        if (entries.isEmpty()) return false

        entries.forEach {
            // Returns true at the first entry that is not on the requested date for the request's
            // direction.
            if (!GeneralStationTableUtils.isOnDay(it, requestParams.date, requestParams.isDeparture)) {
                return true
            }
        }
        return false
    }

}
