/*
 * Maps a v3 journey REST payload, decoded with kotlinx.serialization, onto the JourneyV3 domain
 * interface. Most constructor properties override the interface directly. Legs and passes go
 * through custom serializers, and the JSON "companions" array is held as companionsRest and
 * converted on every read. The flat price fields are regrouped into a JourneyPricing view only
 * when priceInfo is read. The nested Pass subclasses and Zone give the concrete shapes for passes
 * and zones.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.journey.SoldTicket
import com.zalririx.sdk.api.domains.journey.UserFeedbackRest
import com.zalririx.sdk.api.domains.journey.v3.JourneyLeg
import com.zalririx.sdk.api.domains.journey.v3.JourneyPricing
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.TicketSettings
import com.zalririx.sdk.api.services.tracking.domain.Traveler
import com.zalririx.sdk.internal.JourneyLegsSerializer
import com.zalririx.sdk.internal.JourneyPassesSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * finalPrice is private, so callers can reach it only through priceInfo. currency, price, rawPrice
 * and tickets stay public as well.
 */
@Serializable
internal data class JourneyV3Rest(
    override val id: String,
    override val userId: String?,
    override val trackerId: String?,
    override val supportPartnerId: String?,

    override val checkin: JourneyCheckinRest,
    override val checkout: JourneyCheckoutRest,

    @Serializable(with = JourneyLegsSerializer::class)
    override val legs: List<JourneyLeg>,

    override val clientOptions: List<String>,
    override val community: JourneyV3CommunityRest,

    val currency: String?,
    val price: Money?,
    val rawPrice: Money?,
    override val ticketOptions: TicketSettings,
    override val userFeedback: UserFeedbackRest?,
    private val finalPrice: Money?,

    override val paymentProfile: JourneyPaymentProfileRest?,

    @Serializable(with = JourneyPassesSerializer::class)
    override val passes: List<JourneyV3.Pass>,
    val tickets: List<SoldTicket>,
    override val zones: List<Zone>,

    @SerialName("companions")
    val companionsRest: List<TravelCompanionRest>
) : JourneyV3 {
    override val companions: List<Traveler>
        get() = companionsRest.mapNotNull { it.toDomain() }

    /**
     * Each read builds a new anonymous JourneyPricing, so two reads never return the same instance
     * even though their values match.
     */
    override val priceInfo: JourneyPricing
        get() =
            object : JourneyPricing {
                // The qualified this is required here: a bare price would name the anonymous
                // object's own property, which is still being initialized.
                override val price: Money? = this@JourneyV3Rest.price
                override val rawPrice: Money? = this@JourneyV3Rest.rawPrice
                // This is the only way the private finalPrice is exposed.
                override val finalPrice: Money? = this@JourneyV3Rest.finalPrice
                override val currency: String? = this@JourneyV3Rest.currency
                override val tickets: List<SoldTicket> = this@JourneyV3Rest.tickets
            }

    sealed class Pass {
        abstract val type: String
        abstract val classLevel: ClassLevel

        @Serializable
        @SerialName(HalfFare.TYPE)
        data class HalfFare(override val classLevel: ClassLevel) :
            Pass(), JourneyV3.Pass.HalfFare {
            override val type: String
                get() = TYPE

            companion object {
                /**
                 * Renaming this changes both the serial name and the type string at once.
                 */
                const val TYPE = "halfFare"
            }
        }

        @Serializable
        @SerialName(SwissPass.TYPE)
        data class SwissPass(override val classLevel: ClassLevel, override val ckmNumber: String) :
            Pass(), JourneyV3.Pass.SwissPass {
            override val type: String
                get() = TYPE

            companion object {
                const val TYPE = "swissPass"
            }
        }

        /**
         * Reuses the journey's Zone shape for its zones, and userImageId may be absent.
         */
        @Serializable
        @SerialName(VvvCard.TYPE)
        data class VvvCard(
            override val classLevel: ClassLevel,
            override val zones: List<Zone>,
            override val isMaximo: Boolean,
            override val userImageId: String?
        ) : Pass(),
            JourneyV3.Pass.VvvCard {
            override val type: String
                get() = TYPE

            companion object {
                const val TYPE = "vvvCard"
            }
        }

        /**
         * Names a tariff by id and display name, with no zone list.
         */
        @Serializable
        @SerialName(Tariff.TYPE)
        data class Tariff(
            override val classLevel: ClassLevel,
            override val tariffId: String,
            override val tariffName: String
        ) : Pass(), JourneyV3.Pass.Tariff {
            override val type: String
                get() = TYPE

            companion object {
                const val TYPE = "tariff"
            }
        }

        /**
         * Carries the same tariff fields as Tariff, plus the zones the pass covers.
         */
        @Serializable
        @SerialName(Zones.TYPE)
        data class Zones(
            override val classLevel: ClassLevel,
            override val tariffId: String,
            override val tariffName: String,
            override val zones: List<Zone>
        ) : Pass(), JourneyV3.Pass.Zones {
            override val type: String
                get() = TYPE

            companion object {
                const val TYPE = "zones"
            }
        }

        /**
         * metaId and displayName come straight from the payload, with no mapping to a known pass
         * kind.
         */
        @Serializable
        @SerialName(Generic.TYPE)
        data class Generic(
            override val classLevel: ClassLevel,
            override val metaId: String,
            override val displayName: String
        ) : Pass(), JourneyV3.Pass.Generic {
            override val type: String
                get() = TYPE

            companion object {
                const val TYPE = "generic"
            }
        }
    }

    /**
     * Serves both the journey-level zones list and the zone lists of VvvCard and Zones passes.
     */
    @Serializable
    data class Zone(
        override val id: String,
        override val name: String
    ) : JourneyV3.Zone
}
