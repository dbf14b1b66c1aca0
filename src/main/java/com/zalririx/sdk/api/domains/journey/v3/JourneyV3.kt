/*
 * A finished journey as the server computed it from a tracker: check-in and check-out, the legs
 * travelled, the travellers and passes, and the price.
 */
package com.zalririx.sdk.api.domains.journey.v3

import com.zalririx.sdk.api.domains.journey.UserFeedbackRest
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.TicketSettings
import com.zalririx.sdk.api.services.tracking.domain.Traveler

interface JourneyV3 {
    /**
     * The id is never null, but userId, trackerId and supportPartnerId may be.
     */
    val id: String
    val userId: String?
    val trackerId: String?
    val supportPartnerId: String?
    val checkin: JourneyCheckin
    val checkout: JourneyCheckout
    val legs: List<JourneyLeg>
    val clientOptions: List<String>
    val community: Community
    val ticketOptions: TicketSettings
    val userFeedback: UserFeedbackRest?
    val paymentProfile: JourneyPaymentProfile?
    val passes: List<Pass>
    /**
     * The journey's zones use the same Zone type as the zones of the VvvCard and Zones passes.
     */
    val zones: List<Zone>
    val companions: List<Traveler>
    /**
     * priceInfo is always present, but each of its prices may still be null.
     */
    val priceInfo: JourneyPricing

    interface Community {
        val id: String
        val displayName: String?
    }

    interface Zone {
        val id: String
        val name: String
    }

    /**
     * Sealed, so a when over a Pass can cover all of its kinds without an else branch; every kind
     * has a classLevel.
     */
    sealed interface Pass {
        val classLevel: ClassLevel

        interface HalfFare : Pass

        interface SwissPass : Pass {
            val ckmNumber: String
        }

        interface VvvCard : Pass {
            val zones: List<Zone>
            val isMaximo: Boolean
            val userImageId: String?
        }

        interface Tariff : Pass {
            val tariffId: String
            val tariffName: String
        }

        /**
         * Has the same tariffId and tariffName as Tariff, and adds the zones the pass covers.
         */
        interface Zones : Pass {
            val tariffId: String
            val tariffName: String
            val zones: List<Zone>
        }

        interface Generic : Pass {
            val metaId: String
            val displayName: String
        }
    }
}
