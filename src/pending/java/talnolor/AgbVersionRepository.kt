package talnolor

import com.miravex.rmv30.data.models.AgbTypes
import com.miravex.rmv30.data.models.AgbVersions
import java.util.Date

/**
 * Determines whether the user needs to (re-)accept AGB.
 *
 * The published versions are read from the asset `agb-versions.json` and compared against
 * the version the user has already accepted (stored in [TravelPreferences]):
 *
 *  - no passenger type given, or loading failed        → [AgbAction.Unavailable]
 *  - no newer version that is already effective         → [AgbAction.None]
 *  - newer effective version, not yet accepted          → [AgbAction.Required]
 */
class AgbVersionRepository(
    private val assetRepository: AssetRepository,
    private val storage: TravelPreferences,
    moshi: Moshi,
) : PrefetchTarget {

    private val versionsAdapter = moshi.adapter(AgbVersions::class.java)

    /**
     * The current action for the given [agbType] and [passengerType].
     *
     * @param agbType currently only [AgbTypes.TICKET_PURCHASE_AGB] is supported
     * @param passengerType key of the accepted version in the storage; `null` yields [AgbAction.Unavailable]
     */
    suspend fun resolveAgbAction(
        agbType: AgbTypes,
        passengerType: Int?
    ): AgbAction {
        // Any other AGB type throws before storage or the asset is read, while saveAgbAccepted
        // silently ignores such types.
        when (agbType) {
            AgbTypes.TICKET_PURCHASE_AGB -> {}
            else -> throw NoWhenBranchMatchedException()
        }
        val passengerType = passengerType ?: return AgbAction.Unavailable
        val acceptedVersion = storage.getTicketPurchaseAgbAcceptedVersion(passengerType)
        try {
            val versions = loadVersionsFromAsset()
            val now = Date()
            // Picks the highest version above the accepted one whose effective date has passed.
            // For example, accepted 2 with version 3 effective and version 4 in the future gives
            // Required(3).
            val latestPublished = versions.versions
                .filter { it.version > acceptedVersion && it.effectiveDate <= now }
                .maxByOrNull { it.version }?.version
            val action = if (latestPublished != null) AgbAction.Required(latestPublished) else AgbAction.None
            return action
        } catch (e: Throwable) {
            Timber.logWarn(e, "getAgbAction", e)
            return AgbAction.Unavailable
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
    override fun assetNames(): Set<String?> {
        return setOf(FILE_PATH)
    }

    override suspend fun onPrefetched(value: Result<Any?>, name: String?) {
        Timber.logVerbose("prefetch result for name=$name result=$value")
    }
}
