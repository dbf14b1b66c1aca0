/*
 * Models travel token payloads from a REST response as a closed set of variants;
 * kotlinx.serialization picks the variant from the discriminator value given in each SerialName.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface TravelTokenRestV3 {
    /**
     * The static variants hold only base64 data, with no refresh interval or supplied fields.
     */
    @SerialName("staticAztecCode")
    @Serializable
    data class StaticAztecCode(val base64Data: String) : TravelTokenRestV3

    @SerialName("staticQrCode")
    @Serializable
    data class StaticQrCode(val base64Data: String) : TravelTokenRestV3

    /**
     * The dynamic variants add a refresh interval in seconds and split their fields into
     * device-supplied and server-supplied lists.
     */
    @SerialName("dynamicDosipas")
    @Serializable
    data class DynamicDosipas(
        val base64CuperInnerData: String,
        val base64OuterPrivateKey: String,
        val refreshIntervalSeconds: Int,
        val deviceSuppliedFields: List<DeviceSuppliedFieldRest>,
        val serverSuppliedFields: List<ServerSuppliedFieldRest>
    ) : TravelTokenRestV3

    /**
     * Unlike DynamicDosipas, this variant also carries device and key identifiers.
     */
    @SerialName("dynamicBob")
    @Serializable
    data class DynamicBob(
        val base64CborInnerData: String,
        val base64OuterKey: String,
        val deviceIdentifier: String,
        val keyIdentifier: String,
        val refreshIntervalSeconds: Int,
        val deviceSuppliedFields: List<DeviceSuppliedFieldRest>,
        val serverSuppliedFields: List<ServerSuppliedFieldRest>,
    ) : TravelTokenRestV3

    /**
     * As a field-less object, this variant's JSON holds only the discriminator.
     */
    @SerialName("invalid")
    @Serializable
    object Invalid : TravelTokenRestV3
}
