package talnolor

import com.miravex.rmv30.data.models.AgbActions
import com.miravex.rmv30.data.models.AgbTypes
import com.miravex.rmv30.data.models.AgbVersions
import com.miravex.rmv30.data.repositories.AssetPrefetching
import com.miravex.rmv30.data.repositories.AssetRepository
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.squareup.moshi.Moshi
import java.util.Date

/**
 * Determines whether the user needs to (re-)accept AGB.
 *
 * The published versions are read from the asset `agb-versions.json` and compared against
 * the version the user has already accepted (stored in [PreferencesStorage]):
 *
 *  - no passenger type given, or loading failed        → [AgbActions.AcceptAlways]
 *  - no newer version that is already effective         → [AgbActions.None]
 *  - newer effective version, not yet accepted          → [AgbActions.AcceptUpdate]
 */
class AgbVersionRepository(
    private val assetRepository: AssetRepository,
    private val storage: PreferencesStorage,
    moshi: Moshi,
) : AssetPrefetching {

    private val versionsAdapter = moshi.adapter(AgbVersions::class.java)

    /**
     * The current action for the given [agbType] and [passengerType].
     *
     * @param agbType currently only [AgbTypes.TICKET_PURCHASE_AGB] is supported
     * @param passengerType key of the accepted version in the storage; `null` yields [AgbActions.AcceptAlways]
     */
    suspend fun resolveAgbAction(
        agbType: AgbTypes,
        passengerType: Int?
    ): AgbActions {
        // Any other AGB type throws before storage or the asset is read, while saveAgbAccepted
        // silently ignores such types.
        when (agbType) {
            AgbTypes.TICKET_PURCHASE_AGB -> {}
            else -> throw NoWhenBranchMatchedException()
        }
        val passengerType = passengerType ?: return AgbActions.AcceptAlways
        val acceptedVersion = storage.getTicketPurchaseAgbAcceptedVersion(passengerType)
        try {
            val versions = loadVersionsFromAsset()
            val now = Date()
            // Picks the highest version above the accepted one whose effective date has passed.
            // For example, accepted 2 with version 3 effective and version 4 in the future gives
            // AcceptUpdate(3).
            val latestPublished = versions.ticketPurchaseAGB
                .filter { it.version > acceptedVersion && it.effectiveDate <= now }
                .maxByOrNull { it.version }?.version
            val action = if (latestPublished != null) AgbActions.AcceptUpdate(latestPublished) else AgbActions.None
            return action
        } catch (e: Throwable) {
            Timber.logWarn(e, "getAgbAction", e)
            return AgbActions.AcceptAlways
        }
    }

    suspend fun saveAgbAccepted(agbType: AgbTypes, passengerType: Int, version: Int) {
        when (agbType) {
            AgbTypes.TICKET_PURCHASE_AGB -> storage.setTicketPurchaseAgbAcceptedVersion(passengerType, version)
            else -> {}
        }
    }

    private suspend fun loadVersionsFromAsset(): AgbVersions {
        return assetRepository.useAsset(FILE_PATH) { source, _ ->
            versionsAdapter.fromJson(source)!!
        }
    }

    companion object {

        const val FILE_PATH = "agb-versions.json"
    }

    /**
     * Listing the asset here lets it be prefetched. The prefetch result is only logged.
     */
    override fun assetPrefetchingNames(): Set<String> {
        return setOf(FILE_PATH)
    }

    override suspend fun assetPrefetchingHandleResult(value: Result<Boolean>, name: String) {
        Timber.logVerbose("prefetch result for name=$name result=$value")
    }
}
