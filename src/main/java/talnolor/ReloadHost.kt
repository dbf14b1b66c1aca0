/*
 * Holds the stored entitlements as LiveData, with valid ones first and expired ones last, and
 * derives a footer text from that list. It also tracks loading and error state while syncing with
 * remote storage. The USE_REMOTE_ENTITLEMENT_STORAGE flag is read once at construction and gates
 * syncing, periodic refreshing and local sorting. Syncs and refreshes share one ControlledRunner,
 * while loading or deleting a single entitlement goes straight to the store's dao.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.data.ticketing.EntitlementLoadingState
import de.talnolor.data.ticketing.EntitlementMeta
import de.talnolor.data.ticketing.EntitlementStore
import de.talnolor.utils.DateTimeUtils
import de.talnolor.resources.Text
import de.talnolor.utils.extension.DateFormatType
import de.talnolor.utils.getDateText
import de.talnolor.utils.getTimeText
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.setEvent
import de.talnolor.utils.millisToZonedDateTime
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import kotlinx.datetime.toKotlinLocalDate
import kotlinx.datetime.toKotlinLocalTime

internal class ReloadHost(application: Application) : AndroidViewModel(application) {

    private val entitlementRepository = EntitlementStore.instance.dao
    val useRemoteStorage = AppConfig2.getInstance2().getBoolean("USE_REMOTE_ENTITLEMENT_STORAGE", false)

    /**
     * Each emission from the dao is split and reordered again from scratch, then exposed as
     * LiveData.
     */
    val entitlements = entitlementRepository.getEntitlements().map {
            val allValid = mutableListOf<EntitlementMeta>()
            val allExpired = mutableListOf<EntitlementMeta>()
            for (s in it.map { entitlement -> entitlement.metadata }) {
                if (s.isExpired) {
                    allExpired.add(s)
                } else {
                    allValid.add(s)
                }
            }

            // local entitlements are sorted by validity start, expired ones last
            if (!useRemoteStorage) {
                // Expired entitlements are sorted by newest validFrom first and valid ones by
                // oldest first. For example, valid entries starting on days 5 and 2 come out as 2,
                // 5.
                allExpired.sortWith(ValidFromDescendingComparator())
                allValid.sortWith(ValidFromComparator())
            }
            // With remote storage the store's order is kept within each group.
            allValid + allExpired
        }.asLiveData()

    val footerText = entitlements.map {

        it?.let { list ->
            if (list.isEmpty()) null
            else {

                //count valid entitlements
                val now = DateTimeUtils.now().toEpochMilliseconds()
                // Counts entries whose validUntil lies after the current epoch milliseconds, so
                // this count can differ from the isExpired split.
                val validCount = list.count { it.validUntil.let { it!! > now } }

                //find latest purchase
                val purchasedAt = list.maxOfOrNull { it.purchasedAt }

                // For example, three entries with two still valid give the plural text for 2, plus
                // the short date and time of the latest purchasedAt. With no purchasedAt the
                // footer is null.
                purchasedAt?.millisToZonedDateTime()?.let {
                    return@map Text.FromPlurals(
                        R.plurals.haf_ticket_footer_text,
                        validCount,
                        validCount,
                        it.toLocalDate().toKotlinLocalDate().getDateText(DateFormatType.SHORT_NODAY, true),
                        it.toLocalTime().toKotlinLocalTime().getTimeText()
                    )
                }
                return@map null
            }
        }
    }

    class ValidFromComparator : Comparator<EntitlementMeta> {
        /**
         * compareValues ranks a null validFrom before any non-null one. In the descending
         * comparator, nulls therefore end up last.
         */
        override fun compare(o1: EntitlementMeta, o2: EntitlementMeta) = compareValues(o1.validFrom, o2.validFrom)

    }
    class ValidFromDescendingComparator : Comparator<EntitlementMeta> {
        override fun compare(o1: EntitlementMeta, o2: EntitlementMeta) = compareValues(o2.validFrom, o1.validFrom)
    }

    val entitlementSync = EntitlementRepository(application)
    private val refreshRunner = de.talnolor.utils.concurrency.ControlledRunner<Any?>()

    val loadingState = MutableLiveData<Boolean>(false)
    val errorEvent = MutableLiveData<Event<Throwable?>>()

    val isLoading = loadingState
    val error = errorEvent

    init {
        // The first sync starts as soon as the view model is created and runs in viewModelScope.
        viewModelScope.launch {
            refreshRunner.cancelPreviousThenRun {
                syncEntitlements()
            }
        }
    }

    val isLocalOnly
        inline get() = !useRemoteStorage

    private suspend fun syncEntitlements() {
        // When only local storage is used, nothing is fetched and loadingState stays false.
        if (!useRemoteStorage) {
            return
        }
        loadingState.value = true
        // A previous error is cleared before the new fetch starts.
        errorEvent.setEvent(null)

        entitlementSync.fetchEntitlements().let {
            it.exceptionOrNull()?.let { errorEvent.setEvent(it) }

            // The loading flag covers only the fetch, not the loading of the fetched entitlements
            // that follows.
            loadingState.value = false

            it.getOrNull()?.let {
                // coroutineScope returns only once every coroutine started inside it has finished.
                // This keeps the runner's block active until loading is done.
                coroutineScope {
                    EntitlementLoader(it, entitlementSync).run { loadEntitlements() }

                }
            }

        }
    }

    /** Syncs the list again; a sync still running is cancelled, as the first one is run. */
    suspend fun reload() {
        refreshRunner.cancelPreviousThenRun {
            syncEntitlements()
        }
    }

    /** Removes a stored entitlement, its metadata and content. */
    suspend fun deleteEntitlement(entitlement: EntitlementMeta) {
        entitlementRepository.deleteEntitlement(entitlement.id)
    }

    /** Fetches an entitlement's content into the store; it shows as loading while the fetch runs. */
    suspend fun loadEntitlement(entitlement: EntitlementMeta) {
        // The entitlement is marked LOADING before the fetch. If the fetch returns null, nothing
        // is added to the store.
        entitlementRepository.updateLoadingState(entitlement.id, EntitlementLoadingState.LOADING)
        TicketFetcherRegistry.fetchTicket(getApplication(), entitlement)?.let {
            entitlementRepository.addEntitlement(it)
        }
    }

    suspend fun refresh() {
        if (useRemoteStorage) {
            // The first refresh goes through the same runner as the syncs.
            refreshRunner.joinPreviousOrRun()
            {
                entitlementSync.refreshEntitlements()
            }

            // keep refreshing every 10 seconds
            while (true) {
                delay(10.seconds)
                refreshRunner.joinPreviousOrRun {
                    entitlementSync.refreshEntitlements()
                }
            }
        }
    }
}
