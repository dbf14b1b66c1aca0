/*
 * Models companion records exchanged over HTTPS as a sealed kotlinx.serialization hierarchy. The
 * serial names "human", "bike" and "dog" are the discriminator values that pick the subclass
 * during polymorphic decoding.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.ISO8601Date
import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface CompanionRest {
    /**
     * Only humans carry a birth date and first and last names, and each of these may be null.
     */
    @Serializable
    @SerialName("human")
    data class Human(
        val id: String,
        val displayName: String,
        val passes: List<PassRest>,
        val dateOfBirth: ISO8601Date?,
        val firstName: String?,
        val lastName: String?
    ) : CompanionRest

    @Serializable
    @SerialName("bike")
    data class Bike(
        val id: String,
        val displayName: String,
        val passes: List<PassRest>
    ) : CompanionRest


    @Serializable
    @SerialName("dog")
    data class Dog(
        val id: String,
        val displayName: String,
        val passes: List<PassRest>
    ) : CompanionRest


    @Serializable
    object UnknownType : CompanionRest
}
