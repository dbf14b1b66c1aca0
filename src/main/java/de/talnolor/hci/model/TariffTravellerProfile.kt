/*
 * Maps a tariff traveller profile, made of two integers and three optional enum values, to and
 * from the serial form named HCITariffTravellerProfile. Two of the enums live in public var fields
 * with a leading underscore, which carry the serial names disabledType and ticketType. Same-named
 * properties without the underscore delegate to those fields through registerProperty. The
 * serializer reads and writes the underscore fields directly, so serialization never goes through
 * the delegated properties. Every element is optional, so an empty object decodes to age 0,
 * redtnCard 0 and three nulls.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import talnolor.registerProperty
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Traveller profile used for tariff requests.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCITariffTravellerProfile")
class TariffTravellerProfile(
    /**
     * Traveller's age.
     */
    val age: Int = 0,
    /**
     * Disabled traveller.
     */
    @SerialName("disabledType")
    var _disabledType: TariffTravellerDisabledType? = null,
    /**
     * RedtnCard id. "0" (default value) is applied if no card is given by user.
     */
    val redtnCard: Int = 0,
    /**
     * Ticket type.
     */
    @SerialName("ticketType")
    var _ticketType: TariffTravellerTicketType? = null,
    /**
     * Traveller type.
     */
    val type: TariffTravellerRedtnCard? = null
) {
    // Backed by _disabledType, registered for IR.1
    var disabledType: TariffTravellerDisabledType? by registerProperty(this::_disabledType, "IR.1")

    // Backed by _ticketType, registered for RMV.5 to RMV.12
    var ticketType: TariffTravellerTicketType? by registerProperty(this::_ticketType, "RMV.5", "RMV.6", "RMV.7", "RMV.8", "RMV.9", "RMV.10", "RMV.11", "RMV.12")

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object TariffTravellerProfileSerializer : kotlinx.serialization.internal.GeneratedSerializer<TariffTravellerProfile> {
        // Element names follow the serial names, not the Kotlin field names, so the second and
        // fourth entries read disabledType and ticketType; all five are flagged optional.
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCITariffTravellerProfile", this, 5).apply {
                addElement("age", true)
                addElement("disabledType", true)
                addElement("redtnCard", true)
                addElement("ticketType", true)
                addElement("type", true)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(Int.serializer(), TariffTravellerDisabledType.serializer().nullable, Int.serializer(), TariffTravellerTicketType.serializer().nullable, TariffTravellerRedtnCard.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): TariffTravellerProfile {
            val desc = descriptor
            // One bit per element in descriptor order: 1 age, 2 disabledType, 4 redtnCard, 8
            // ticketType, 16 type. Input with age and ticketType gives 1 or 8 = 9.
            var seen = 0
            // Starts as null because nothing has been read yet. The cast to Int below happens only
            // when bit 1 is set, so a missing age never reaches that cast.
            var age: Int? = null
            var _disabledType: TariffTravellerDisabledType? = null
            var redtnCard: Int? = null
            var _ticketType: TariffTravellerTicketType? = null
            var type: TariffTravellerRedtnCard? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { age = decodeSerializableElement(desc, 0, Int.serializer(), age); seen = seen or 1 }
                        1 -> { _disabledType = decodeSerializableElement(desc, 1, TariffTravellerDisabledType.serializer().nullable, _disabledType); seen = seen or 2 }
                        2 -> { redtnCard = decodeSerializableElement(desc, 2, Int.serializer(), redtnCard); seen = seen or 4 }
                        3 -> { _ticketType = decodeSerializableElement(desc, 3, TariffTravellerTicketType.serializer().nullable, _ticketType); seen = seen or 8 }
                        4 -> { type = decodeSerializableElement(desc, 4, TariffTravellerRedtnCard.serializer().nullable, type); seen = seen or 16 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Missing elements take the constructor defaults. With seen = 9, age and ticketType
            // come from the input, while redtnCard is 0 and the other two enums are null.
            return TariffTravellerProfile(
                age = if ((seen and 1) != 0) age as Int else 0,
                _disabledType = if ((seen and 2) != 0) _disabledType else null,
                redtnCard = if ((seen and 4) != 0) redtnCard as Int else 0,
                _ticketType = if ((seen and 8) != 0) _ticketType else null,
                type = if ((seen and 16) != 0) type else null
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: TariffTravellerProfile) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Integer fields are written only when non-zero or when the encoder asks for defaults.
            // An age of 0 therefore normally leaves no key, and it decodes back to 0 anyway.
            if (output.shouldEncodeElementDefault(desc, 0) || value.age != 0) output.encodeSerializableElement(desc, 0, Int.serializer(), value.age)
            // Encodes the underscore field itself under the name disabledType; a null value is
            // skipped unless defaults are wanted.
            if (output.shouldEncodeElementDefault(desc, 1) || value._disabledType != null) output.encodeSerializableElement(desc, 1, TariffTravellerDisabledType.serializer().nullable, value._disabledType)
            if (output.shouldEncodeElementDefault(desc, 2) || value.redtnCard != 0) output.encodeSerializableElement(desc, 2, Int.serializer(), value.redtnCard)
            if (output.shouldEncodeElementDefault(desc, 3) || value._ticketType != null) output.encodeSerializableElement(desc, 3, TariffTravellerTicketType.serializer().nullable, value._ticketType)
            if (output.shouldEncodeElementDefault(desc, 4) || value.type != null) output.encodeSerializableElement(desc, 4, TariffTravellerRedtnCard.serializer().nullable, value.type)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    object Serializer : kotlinx.serialization.internal.GeneratedSerializer<TariffTravellerProfile> by TariffTravellerProfileSerializer

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<TariffTravellerProfile> = TariffTravellerProfileSerializer
    }
}
