/*
 * Communities, regions and tariffs from the SDK's API.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.region.RegionConfig
import com.zalririx.sdk.api.error.NotFoundError
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.TransitDataProvider
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.internal.adapters.https.ZalririxApi

/**
 * Calls that take a dispatcher wrap an apiCall or pagedApiCall in bridge.dispatch, which reports
 * the result to the dispatcher. The suspend calls return the result directly to the caller.
 */
internal class TransitDataProviderImpl(
    private val api: ZalririxApi,
    private val bridge: DispatcherBridge,
) : TransitDataProvider {
    override fun getCommunity(communityId: CommunityId, dispatcher: TransitDataProvider.GetCommunityDispatcher) =
        bridge.dispatch(dispatcher) { apiCall { api.getCommunity(communityId.value()) } }

    /**
     * A NotFoundError counts as success with null, so an unknown region id is an answer rather
     * than a failure. Any other cause becomes Result.failure, with a message that names the region
     * id and the cause.
     */
    override suspend fun getRegionConfig(regionId: String): Result<RegionConfig?> =
        when (val result = apiCall { api.getRegion(regionId) }) {
            is ApiResult.Success -> Result.success(RegionConfigConverter.toDomain(result.data))
            is ApiResult.Failure -> if (result.cause == NotFoundError) Result.success(null)
            else Result.failure(IllegalStateException("Region $regionId could not be read: ${result.cause}"))
        }

    /**
     * Each region is converted with the same RegionConfigConverter as getRegionConfig. Unlike
     * getRegionConfig, there is no special case for not found here.
     */
    override suspend fun getAllRegionsConfigs() =
        apiCall { api.getRegions() }.map { regions -> regions.map(RegionConfigConverter::toDomain) }

    override fun getAllCommunities(dispatcher: TransitDataProvider.GetCommunitiesDispatcher) =
        bridge.dispatch(dispatcher) { apiCall { api.getCommunities() } }

    /**
     * Paging is passed through as page.items() and page.after(). pagedApiCall builds the paged
     * result from the answer.
     */
    override fun getTariffs(page: Page, dispatcher: TransitDataProvider.GetTariffsDispatcher) =
        bridge.dispatch(dispatcher) { pagedApiCall { api.getTariffs(page.items(), page.after()) } }

    /**
     * This is the same paging as getTariffs, restricted to one community by its id value.
     */
    override fun getCommunityTariffs(communityId: CommunityId, page: Page, dispatcher: TransitDataProvider.GetTariffsDispatcher) =
        bridge.dispatch(dispatcher) { pagedApiCall { api.getCommunityTariffs(communityId.value(), page.items(), page.after()) } }

    override fun getTariff(tariffId: TariffId, dispatcher: TransitDataProvider.GetTariffDispatcher) =
        bridge.dispatch(dispatcher) { apiCall { api.getTariff(tariffId.value()) } }
}
