/*
 * The ticket (travel authorization) issued for a tracked journey.
 */
package com.zalririx.sdk.api.services.tracking.domain

interface TravelAuthorization {
    val additionalInfo: Map<String, String?>
    val metadata: TravelAuthorizationMetadata
}
