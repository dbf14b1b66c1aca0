/*
 * Describes a traveller as one of five serializable variants, which kotlinx.serialization tells
 * apart in polymorphic encoding by each subclass's SerialName.
 */
package com.zalririx.sdk.api.services.tracking.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class TravellerDraft {
    @Serializable
    @SerialName("dog")
    data class Dog(val id: String): TravellerDraft()

    @Serializable
    @SerialName("bike")
    data class Bike(val id: String): TravellerDraft()

    /**
     * User has no fields, so it is a single shared instance and encodes as its type name alone.
     */
    @Serializable
    @SerialName("user")
    data object User: TravellerDraft()

    @Serializable
    @SerialName("human")
    data class Human(val id: String): TravellerDraft()

    /**
     * OneTime holds an external type string instead of an id.
     */
    @Serializable
    @SerialName("oneTime")
    data class OneTime(val externalType: String): TravellerDraft()
}
