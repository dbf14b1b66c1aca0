/*
 * What a check-in needs: community, station, ticket settings, the travellers and whether a be-out
 * may check out automatically. externalData travels with the tracker.
 */
package com.zalririx.sdk.api.services.tracking.domain

import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.domains.user.TicketSettings

data class CheckInParams @JvmOverloads constructor(
    val communityId: CommunityId,
    val selectedStartStation: Station,
    val ticketSettings: TicketSettings,
    val beOutEnabled: Boolean,
    val externalData: Map<String, String>,
    val travellers: List<TravellerDraft> = listOf(TravellerDraft.User),
)
