/*
 * Fetches the remote entitlement list from SpfService, merges it with the entitlements already
 * held in EntitlementStore, writes the merged metadata back and passes it to EntitlementLoader.
 * fetchEntitlements returns an empty success when a config flag is off or when there is neither a
 * device id nor an access token. Otherwise it runs EntitlementSync through the shared
 * ControlledRunner. EntitlementSync sends the stored etag and saves the new one after a full
 * response. It turns every error except cancellation into Result.failure, and a NotModified answer
 * yields an empty list.
 */
package talnolor

import android.content.Context
import de.talnolor.data.ticketing.EntitlementLoadingState
import de.talnolor.data.ticketing.EntitlementMeta
import de.talnolor.data.ticketing.EntitlementStore
import de.talnolor.spf.service.MobileEntitlementMetaDataCollection
import de.talnolor.spf.service.SpfService
import de.talnolor.ticketing.TicketOption
import de.talnolor.utils.concurrency.ControlledRunner
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException

class EntitlementRepository(val context: Context) {

    class ServerException(message: String) : Exception(message)

    private val spfService = SpfServiceUtils.createSpfService(context)
    val ticketingStore = EntitlementStore.instance
    private val preferences = context.getSharedPreferences("haf_entitlement_store", Context.MODE_PRIVATE)
    /**
     * Shared by all fetchEntitlements calls on this repository, and every sync request goes
     * through its joinPreviousOrRun.
     */
    private val runner = ControlledRunner<Result<List<EntitlementMeta>>>()
    private val deviceIdStore = KeyValueStore()

    suspend fun refreshEntitlements() {
        val result = fetchEntitlements()
        // A failed fetch ends here silently. An empty success (flag off, no credentials or
        // NotModified) still goes on to the loader.
        val entitlements = result.getOrNull() ?: return
        coroutineScope {
            // coroutineScope keeps refreshEntitlements suspended until the loader's work in this
            // scope has finished.
            EntitlementLoader(entitlements, this@EntitlementRepository).run { loadEntitlements() }
        }
    }

    suspend fun fetchEntitlements(): Result<List<EntitlementMeta>> {
        // Remote storage is off unless the config sets the flag, and then no network call is made.
        if (!AppConfig.instance.getBoolean("USE_REMOTE_ENTITLEMENT_STORAGE", false)) {
            return Result.success(emptyList())
        }
        val deviceId = deviceIdStore.values["spfDeviceId"]
        val accessTokenProvider: suspend () -> String? = spfService.accessTokenProvider
        val accessToken = accessTokenProvider()

        // Syncing needs either a device id or an access token
        return if (deviceId != null || accessToken != null) {
            // The device id is read before the runner call, so a caller that joins a running sync
            // gets that sync's result, whatever id it read.
            runner.joinPreviousOrRun {
                EntitlementSync(this, deviceId)()
            }
        } else {
            Result.success(emptyList())
        }
    }

    fun saveEtag(etag: String?) {
        val editor = preferences.edit()
        editor.putString("etag", etag)
        editor.apply()
    }

    private class EntitlementSync(
        private val repository: EntitlementRepository,
        private val deviceId: String?,
    ) {
        private val spfService = repository.spfService
        private val preferences = repository.preferences

        suspend operator fun invoke(): Result<List<EntitlementMeta>> {
            return try {
                // This stays null until a Loaded response has had its etag saved by saveEtag.
                val etag = preferences.getString("etag", null)
                val response = spfService.getEntitlementList(
                    deviceId = deviceId,
                    entitlementEtag = etag
                )

                when (response) {
                    is SpfService.Response.Ok -> {
                        when (val payload: SpfService.Entitlements = response.payload) {
                            is SpfService.Entitlements.Loaded -> {
                                val resultEntitlements = mapEntitlements(
                                    repository = repository,
                                    collection = payload.entitlements
                                )
                                // The etag is saved only after mapping and the database insert
                                // succeed, so if either throws, the next sync sends the old etag
                                // again.
                                repository.saveEtag(payload.etag)
                                return Result.success(resultEntitlements)
                            }
                            SpfService.Entitlements.NotModified -> {
                                // An unchanged list gives an empty result, not the stored
                                // entitlements, so callers can't tell it apart from having no
                                // entitlements.
                                return Result.success(emptyList())
                            }
                        }
                    }
                    is SpfService.Response.CommunicationError -> throw response.cause
                    is SpfService.Response.ServerError -> throw ServerException(response.firstErrorMessage.orEmpty())
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a cancelled coroutine stops instead of returning a
                // failure result.
                throw e
            } catch (e: Throwable) {
                return Result.failure(e)
            }
        }
    }

    companion object {
        suspend fun mapEntitlements(
            repository: EntitlementRepository,
            collection: MobileEntitlementMetaDataCollection,
        ): List<EntitlementMeta> {
            // Takes only the first emission of the stored entitlements, as a snapshot to match
            // against by id.
            val storedTickets = repository.ticketingStore.dao.getEntitlements().first().map { it.metadata }

            val metas = collection.metaData?.mapIndexed { index, entitlement ->
                val stored = storedTickets.firstOrNull {
                    it.id == entitlement.id
                }
                // Local load state survives only if the URL is unchanged. For example, stored URL
                // A and new URL A keep the state, type and HTTP status. New URL B clears them, so
                // loadingState becomes null and the ticket must load again. With no URL at all,
                // loadingState is LOADED unless a stored state with a null URL is kept.
                val isEqual = entitlement.url == stored?.loadURL

                EntitlementMeta(
                    id = entitlement.id,
                    sortingIndex = index,
                    name = entitlement.name,
                    info = entitlement.description,
                    price = entitlement.price,
                    providerIconUrl = entitlement.provider?.iconUrl,
                    loadURL = entitlement.url,
                    entitlementObjectType = stored?.entitlementObjectType.takeIf { isEqual },
                    loadingState = stored?.loadingState.takeIf { isEqual }
                        ?: if (entitlement.url != null) null else EntitlementLoadingState.LOADED,
                    httpStatus = stored?.httpStatus.takeIf { isEqual } ?: 0,
                    purchasedAt = parseToEpochMillis(entitlement.timeBought),
                    validFrom = parseToEpochMillis(entitlement.timeValidStart),
                    validUntil = parseToEpochMillis(entitlement.timeValidEnd),
                    entitlementStatus = entitlement.status,
                    entitlementOptions = entitlement.contextMenuEntries.map {
                        TicketOption(
                            title = it.buttonText,
                            url = it.url,
                        )
                    },
                    displayState = entitlement.displayState,
                    bookeeType = entitlement.bookeeType,
                )
            } ?: emptyList()

            // The insert runs even for an empty list, and the same list is returned to the caller.
            repository.ticketingStore.dao.insertEntitlementMetas(metas)
            return metas
        }

        /**
         * Null becomes 0. A string without an ISO offset throws DateTimeParseException, which
         * inside EntitlementSync ends as Result.failure.
         */
        fun parseToEpochMillis(s: String?): Long {
            return if (s != null) {
                DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(s) { temporal ->
                    ZonedDateTime.from(temporal)
                }.toInstant().toEpochMilli()
            } else {
                0L
            }
        }
    }
}
