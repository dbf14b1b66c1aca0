/*
 * Describes a travel authorization's external id, region, validity window, inspection language and
 * validity texts as read-only properties.
 */
package com.zalririx.sdk.api.services.tracking.domain

import com.zalririx.sdk.api.domains.Instant

/**
 * Metadata of a travel authorization.
 */
public interface TravelAuthorizationMetadata {
    public val travelAuthorizationExternalId: String?
    public val regionId: String
    /**
     * Start of the validity window that validUntil closes.
     */
    public val validFrom: Instant
    public val validUntil: Instant
    public val travelAuthorizationInspectionLanguage: String
    public val validityDescription: String
    public val validityDetails: String
}
