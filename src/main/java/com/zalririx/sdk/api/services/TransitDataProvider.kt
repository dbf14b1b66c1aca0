/*
 * Declares transit data lookups for communities, tariffs and region configs, using two call
 * styles: most methods report through a typed dispatcher, while region configs use suspend
 * functions that return a Result or an ApiResult.
 */
package com.zalririx.sdk.api.services

import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.pass.tariff.Tariff
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.region.RegionConfig
import com.zalririx.sdk.api.error.GetAllRegionsConfigsError
import com.zalririx.sdk.api.services.preview.PreviewTransitDataProvider
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.utils.Dispatcher
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall

interface TransitDataProvider : PreviewTransitDataProvider {
    fun getCommunity(communityId: CommunityId, dispatcher: GetCommunityDispatcher)

    /**
     * A successful Result may still hold null, so callers must check both for failure and for a
     * null config.
     */
    suspend fun getRegionConfig(regionId: String): Result<RegionConfig?>

    /**
     * Failures arrive as an ApiResult.Failure carrying a GetAllRegionsConfigsError rather than as
     * an exception wrapped in a Result.
     */
    suspend fun getAllRegionsConfigs(): ApiResult<List<RegionConfig>, GetAllRegionsConfigsError>

    fun getAllCommunities(dispatcher: GetCommunitiesDispatcher)

    fun getTariffs(page: Page, dispatcher: GetTariffsDispatcher)

    /**
     * Reuses GetTariffsDispatcher, so community-scoped and global tariff pages go through the same
     * callback type.
     */
    fun getCommunityTariffs(communityId: CommunityId, page: Page, dispatcher: GetTariffsDispatcher)

    fun getTariff(tariffId: TariffId, dispatcher: GetTariffDispatcher)

    interface GetCommunityDispatcher :
        DispatcherWithAuthedApiCall<Community>,
        Dispatcher.NotFound

    interface GetCommunitiesDispatcher :
        DispatcherWithAuthedApiCall<List<Community>>,
        Dispatcher.NotFound

    interface GetTariffsDispatcher : DispatcherWithAuthedApiCall<PagedContainer<Tariff>>

    interface GetTariffDispatcher :
        DispatcherWithAuthedApiCall<Tariff>,
        Dispatcher.NotFound
}
