/*
 * Decides whether an account must accept the ticket purchase terms by comparing the version stored
 * in preferences with the versions listed in a bundled JSON asset. getAgbAction reads the stored
 * version, parses the asset with the Moshi adapter and picks the newest version already in effect.
 * setAgbAcceptedVersion writes the accepted version back, so later checks return None until a
 * newer version becomes effective. The asset name is also offered for prefetching, and the
 * prefetch result is only logged.
 */
package com.miravex.rmv30.data.repositories

import com.miravex.rmv30.data.models.AgbActions
import com.miravex.rmv30.data.models.AgbTypes
import com.miravex.rmv30.data.models.AgbVersions
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class AgbVersionsRepository @Inject constructor(
    private val assetRepository: AssetRepository,
    private val storage: PreferencesStorage,
    moshi: Moshi
) : AssetPrefetching {

    private val agbVersionsAdapter: JsonAdapter<AgbVersions> = moshi.adapter<AgbVersions>(AgbVersions::class.java)

    private suspend fun loadAsset(): AgbVersions {
        return assetRepository.useAsset(ASSET_NAME) { stream, _ ->
            agbVersionsAdapter.fromJson(stream)!!
        }
    }

    /**
     * With no account, acceptance is always required. If loading or parsing the asset fails, the
     * error is logged and the result is also AcceptAlways, so a broken asset still leads to a
     * prompt.
     */
    suspend fun getAgbAction(agbType: AgbTypes, accountId: Int?): AgbActions {
        return when (agbType) {
            AgbTypes.TICKET_PURCHASE_AGB -> {
                if (accountId == null) {
                    AgbActions.AcceptAlways
                } else {
                    val agbVersion = storage.getTicketPurchaseAgbAcceptedVersion(accountId)
                    runCatching {
                        val agbVersions = loadAsset()
                        val now = Date()
                        // A version qualifies only if it is above the stored one and its effective
                        // date has passed. Example: stored 2, listed 2, 3 and 4, with 4 not yet
                        // effective, gives AcceptUpdate(3). If nothing qualifies, the result is
                        // None.
                        val matchingVersion = agbVersions.ticketPurchaseAGB
                            .filter { it.version > agbVersion }
                            .filter { it.effectiveDate <= now }
                            .maxByOrNull { it.version }
                        if (matchingVersion != null) {
                            AgbActions.AcceptUpdate(matchingVersion.version)
                        } else {
                            AgbActions.None
                        }
                    }
                        .onFailure {
                            Timber.e(it, "getAgbAction")
                        }
                        .getOrDefault(AgbActions.AcceptAlways)
                }
            }
        }
    }

    suspend fun setAgbAcceptedVersion(agbType: AgbTypes, accountId: Int, version: Int) = when (agbType) {
        AgbTypes.TICKET_PURCHASE_AGB -> {
            storage.setTicketPurchaseAgbAcceptedVersion(accountId, version)
        }
    }

    override fun assetPrefetchingNames(): Set<String> {
        return setOf(ASSET_NAME)
    }

    override suspend fun assetPrefetchingHandleResult(result: Result<Boolean>, name: String) {
        Timber.d("prefetch result for name=$name result=$result")
    }

    private companion object {
        const val ASSET_NAME = "agb-versions.json"
    }

}
