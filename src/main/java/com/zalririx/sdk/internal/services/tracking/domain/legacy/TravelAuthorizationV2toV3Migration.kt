/*
 * Converts a V2 travel authorization into its V3 form by migrating each of its three parts
 * separately and assembling the results. Metadata fields copy across unchanged, additional info
 * flattens into a string map, and tokens map to static codes or an invalid marker.
 */
package com.zalririx.sdk.internal.services.tracking.domain.legacy

import com.zalririx.sdk.internal.services.tracking.domain.TravelAuthorizationMetadataRestV3
import com.zalririx.sdk.internal.services.tracking.domain.TravelAuthorizationRestV3
import com.zalririx.sdk.internal.services.tracking.domain.TravelTokenRestV3

internal fun TravelAuthorizationRestV2.migrateToV3(): TravelAuthorizationRestV3 {
    return TravelAuthorizationRestV3(
        additionalInfo.migrateToV3(),
        metadata.migrateToV3(),
        travelToken.migrateToV3(),
    )
}

/**
 * Only barcodes typed "qr_code" or "aztec_code" keep their data; any other barcode type, an image
 * or a string code becomes Invalid.
 */
internal fun TravelTokenRestV2.migrateToV3(): TravelTokenRestV3 = when (this) {
    is TravelTokenRestV2.Barcode -> when (barcodeType) {
        "qr_code" -> TravelTokenRestV3.StaticQrCode(data)
        "aztec_code" -> TravelTokenRestV3.StaticAztecCode(data)
        else -> TravelTokenRestV3.Invalid
    }
    is TravelTokenRestV2.Image -> TravelTokenRestV3.Invalid
    is TravelTokenRestV2.StringCode -> TravelTokenRestV3.Invalid
}

internal fun TravelAuthorizationMetadataRestV2.migrateToV3(): TravelAuthorizationMetadataRestV3 {
    return TravelAuthorizationMetadataRestV3(
        travelAuthorizationExternalId = travelAuthorisationExternalId,
        regionId = communityId,
        travelAuthorizationInspectionLanguage = language,
        validityDescription = validityDescription,
        validityDetails = validityDetails,
        validFrom = validFrom,
        validUntil = validUntil,
    )
}

internal fun TravelAuthorizationAdditionalInfoV2.migrateToV3(): Map<String, String?> {
    return buildMap {
        // this@migrateToV3 names the additional-info receiver, because a plain this inside
        // buildMap is the map builder. Both Nova variants share the novapt. key prefix; any other
        // variant yields an empty map.
        when (this@migrateToV3) {
            is TravelAuthorizationAdditionalInfoV2.Nova -> {
                put("novapt.fqCode", fqCode)
                put("novapt.novaTicketId", novaTicketId)
            }
            is TravelAuthorizationAdditionalInfoV2.NovaPt -> {
                put("novapt.fqCode", fqCode)
                put("novapt.novaTicketId", novaTicketId)
                put("novapt.originalSystem", originalSystem)
            }
            else -> Unit
        }
    }
}
