/*
 * Request bodies for creating a companion, as a human with names and an optional birth date, or a
 * dog or bike with only a display name.
 */
package com.zalririx.sdk.internal.adapters.https.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal sealed interface CreateCompanionRest {

    @Serializable
    @SerialName("human")
    data class Human(
        val firstName: String,
        val lastName: String,
        val dateOfBirth: String?
    ) : CreateCompanionRest

    @Serializable
    @SerialName("dog")
    data class Dog(
        val displayName: String
    ) : CreateCompanionRest

    @Serializable
    @SerialName("bike")
    data class Bike(
        val displayName: String
    ) : CreateCompanionRest

}
