/*
 * Wire form of a companion on a journey. Kinds without a traveller type of their own (people and
 * dogs) map to no traveller.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.pass.PassInfo
import com.zalririx.sdk.api.services.tracking.domain.Traveler
import com.zalririx.sdk.internal.PassInfoListSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A sealed serializable hierarchy. Each subclass's SerialName (bike, oneTime, human or dog) is the
 * value written to and read from the type discriminator.
 */
@Serializable
sealed interface TravelCompanionRest {
    /**
     * Returns null when the companion has no Traveler counterpart.
     */
    fun toDomain(): Traveler?

    @Serializable
    @SerialName("bike")
    data class Bike(
        val id: String,
        @Serializable(with = PassInfoListSerializer::class)
        val passes: List<PassInfo> = emptyList(),
        val requiresAdditionalCheck: Boolean = false,
    ) : TravelCompanionRest {
        // When passes or requiresAdditionalCheck are missing from the payload, they decode to an
        // empty list and false.
        override fun toDomain(): Traveler =
            com.zalririx.sdk.internal.services.tracking.domain.Bike(id, passes, requiresAdditionalCheck)
    }

    @Serializable
    @SerialName("oneTime")
    data class OneTime(
        val id: String,
        val externalType: String,
        @Serializable(with = PassInfoListSerializer::class)
        val passes: List<PassInfo> = emptyList(),
        val requiresAdditionalCheck: Boolean = false,
    ) : TravelCompanionRest {
        /**
         * The domain constructor takes passes before externalType, which is not the order of this
         * class's fields.
         */
        override fun toDomain(): Traveler =
            com.zalririx.sdk.internal.services.tracking.domain.OneTime(id, passes, externalType, requiresAdditionalCheck)
    }

    @Serializable
    @SerialName("human")
    data class Human(val id: String) : TravelCompanionRest {
        /**
         * Humans map to no Traveler.
         */
        override fun toDomain(): Traveler? = null
    }

    /**
     * Dogs likewise map to no Traveler.
     */
    @Serializable
    @SerialName("dog")
    data class Dog(val id: String) : TravelCompanionRest {
        override fun toDomain(): Traveler? = null
    }
}
