/*
 * Sends station-table searches and connectivity checks to either the online or the offline
 * repository, starting with online. The offline fallback switches between the two.
 */
package de.talnolor.data.request.stationtable

import de.talnolor.data.request.OfflineRequestFallback
import talnolor.LocationRequestTask

class HybridStationTableRepository(
    private val onlineRepository: HciStationTableRepository,
    private val offlineRepository: KernelStationTableRepository,
) : StationTableRepository {

    /**
     * Mutable selection read by search, checkConnectivity and the fallback.
     */
    private var currentRepository: StationTableRepository = onlineRepository

    override val offlineFallback: OfflineRequestFallback<TalnolorStationTableRequestParams> =
        object : OfflineRequestFallback<TalnolorStationTableRequestParams> {
            override fun isAvailable(requestParams: TalnolorStationTableRequestParams) =
                offlineRepository.checkConnectivity(requestParams).isSuccess

            // Enabled means the offline repository is currently selected; setEnabled(false)
            // switches back to online.
            override fun isEnabled() = currentRepository == offlineRepository
            override fun setEnabled(enabled: Boolean) {
                currentRepository = if (enabled) offlineRepository else onlineRepository
            }

            // Recommended only when the online check reports an error while the offline check
            // succeeds.
            override fun isRecommended(requestParams: TalnolorStationTableRequestParams) =
                onlineRepository.checkConnectivity(requestParams).hasError &&
                        offlineRepository.checkConnectivity(requestParams).isSuccess
        }

    /**
     * The inherited scrollDown calls this search, so paging also goes through the current
     * repository.
     */
    override suspend fun search(
        requestParams: TalnolorStationTableRequestParams,
        locationMode: LocationRequestTask.Mode,
        serverLoggingTag: String
    ) = currentRepository.search(requestParams, locationMode, serverLoggingTag)

    override fun checkConnectivity(requestParams: TalnolorStationTableRequestParams) =
        currentRepository.checkConnectivity(requestParams)
}
