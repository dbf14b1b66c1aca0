/*
 * Models travel tokens from REST JSON as a sealed family: kotlinx.serialization reads the
 * tokenType field to pick Image, Barcode or StringCode, each carrying data.
 */
package com.zalririx.sdk.internal.services.tracking.domain.legacy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("tokenType")
internal sealed interface TravelTokenRestV2 {

    /**
     * The SerialName values are the tokenType strings, so renaming a class leaves the JSON
     * unchanged.
     */
    @Serializable
    @SerialName("image")
    data class Image(
        val data: String,
        val mimeType: String
    ) : TravelTokenRestV2

    @Serializable
    @SerialName("barcode")
    data class Barcode(
        val data: String,
        val barcodeType: String
    ) : TravelTokenRestV2

    @Serializable
    @SerialName("stringCode")
    data class StringCode(
        val data: String
    ) : TravelTokenRestV2
}
