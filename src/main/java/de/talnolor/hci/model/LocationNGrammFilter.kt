/*
 * Models a location n-gram search filter and converts it to and from the serial form
 * "de.talnolor.hci.model.HCILocationNGrammFilter" with a hand-written serializer in the plugin's
 * style. Only type is required. When absent on input, the seven other fields fall back to null, or
 * to 0 for maxDistance. They are left out on output while they hold those values. Several
 * properties travel under short wire names: crd, attr, fTxt and maxDist. Descriptor entries,
 * childSerializers and the decode and encode branches all follow the same eight-element order, so
 * a new field must be added at the same index in each.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Beschreibt die Krit. Lokalisierungen
 * 
 * @param type Zu findender Typ des Ortes
 * @param coordinates Umgebungssuche für den NGramm-Treffer
 * @param attributes Zusatzinformationen
 * @param maxDistance Maximale Entfernung der Suche von den Koordinaten
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCILocationNGrammFilter")
class LocationNGrammFilter(
    /**
     * Zu findender Typ des Ortes
     */
    val type: LocationType,
    /**
     * Umgebungssuche für den NGramm-Treffer
     */
    @SerialName("crd")
    val coordinates: Coord? = null,
    /**
     * Zusatzinformationen
     */
    @SerialName("attr")
    val attributes: String? = null,
    val endIds: String? = null,
    @SerialName("fTxt")
    val filterText: String? = null,
    /**
     * Maximale Entfernung der Suche von den Koordinaten
     */
    @SerialName("maxDist")
    val maxDistance: Int = 0,
    val prefix: String? = null,
    val startIds: String? = null,
) {
    companion object  {
        /**
         * The companion hands out the one serializer object rather than building a new one per
         * call.
         */
        fun serializer(): kotlinx.serialization.KSerializer<LocationNGrammFilter> = LocationNGrammFilterSerializer
    }

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object LocationNGrammFilterSerializer : kotlinx.serialization.internal.GeneratedSerializer<LocationNGrammFilter> {
        /**
         * The element count 8 must match the addElement calls; the boolean marks optional
         * elements, and only type is added as false.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCILocationNGrammFilter", this, 8).apply {
                addElement("type", false)
                addElement("crd", true)
                addElement("attr", true)
                addElement("endIds", true)
                addElement("fTxt", true)
                addElement("maxDist", true)
                addElement("prefix", true)
                addElement("startIds", true)
            }

        /**
         * Positions here match the descriptor indices; among the defaulted fields only maxDistance
         * uses a non-nullable serializer, while the coordinate and string fields are wrapped with
         * nullable.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(LocationType.serializer(), Coord.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Int.serializer(), String.serializer().nullable, String.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): LocationNGrammFilter {
            val desc = descriptor
            // Each element index i sets bit 1 shl i, from 1 for type up to 128 for startIds.
            var seen = 0
            var type: LocationType? = null
            var coordinates: Coord? = null
            var attributes: String? = null
            var endIds: String? = null
            var filterText: String? = null
            var maxDistance: Int? = null
            var prefix: String? = null
            var startIds: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // Keys may come in any order; -1 ends the loop, and an index past 7 raises
                    // UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { type = decodeSerializableElement(desc, 0, LocationType.serializer(), type); seen = seen or 1 }
                        1 -> { coordinates = decodeSerializableElement(desc, 1, Coord.serializer().nullable, coordinates); seen = seen or 2 }
                        2 -> { attributes = decodeSerializableElement(desc, 2, String.serializer().nullable, attributes); seen = seen or 4 }
                        3 -> { endIds = decodeSerializableElement(desc, 3, String.serializer().nullable, endIds); seen = seen or 8 }
                        4 -> { filterText = decodeSerializableElement(desc, 4, String.serializer().nullable, filterText); seen = seen or 16 }
                        // maxDistance is read as a plain Int, so once bit 32 is set the later cast
                        // to Int holds.
                        5 -> { maxDistance = decodeSerializableElement(desc, 5, Int.serializer(), maxDistance); seen = seen or 32 }
                        6 -> { prefix = decodeSerializableElement(desc, 6, String.serializer().nullable, prefix); seen = seen or 64 }
                        7 -> { startIds = decodeSerializableElement(desc, 7, String.serializer().nullable, startIds); seen = seen or 128 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Bit 1 checks only type; a payload without it throws before construction even when
            // the other fields are set.
            if ((seen and 1) != 1) kotlinx.serialization.internal.throwMissingFieldException(seen, 1, desc)
            // Example: input with type, crd and maxDist gives seen 1 or 2 or 32 = 35, so
            // coordinates and maxDistance come from the input and the remaining five strings are
            // null.
            return LocationNGrammFilter(
                type = type as LocationType,
                coordinates = if ((seen and 2) != 0) coordinates else null,
                attributes = if ((seen and 4) != 0) attributes else null,
                endIds = if ((seen and 8) != 0) endIds else null,
                filterText = if ((seen and 16) != 0) filterText else null,
                maxDistance = if ((seen and 32) != 0) maxDistance as Int else 0,
                prefix = if ((seen and 64) != 0) prefix else null,
                startIds = if ((seen and 128) != 0) startIds else null
            )
        }

        /**
         * Fields are encoded in descriptor order, with type written first and without any default
         * check.
         */
        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: LocationNGrammFilter) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, LocationType.serializer(), value.type)
            // Under default settings a null coordinates is omitted instead of written as an
            // explicit null.
            if (output.shouldEncodeElementDefault(desc, 1) || value.coordinates != null) output.encodeSerializableElement(desc, 1, Coord.serializer().nullable, value.coordinates)
            if (output.shouldEncodeElementDefault(desc, 2) || value.attributes != null) output.encodeSerializableElement(desc, 2, String.serializer().nullable, value.attributes)
            if (output.shouldEncodeElementDefault(desc, 3) || value.endIds != null) output.encodeSerializableElement(desc, 3, String.serializer().nullable, value.endIds)
            if (output.shouldEncodeElementDefault(desc, 4) || value.filterText != null) output.encodeSerializableElement(desc, 4, String.serializer().nullable, value.filterText)
            // A maxDistance of 0 is treated as the default and dropped unless the encoder asks for
            // defaults, so 0 and an absent maxDist read back the same.
            if (output.shouldEncodeElementDefault(desc, 5) || value.maxDistance != 0) output.encodeSerializableElement(desc, 5, Int.serializer(), value.maxDistance)
            if (output.shouldEncodeElementDefault(desc, 6) || value.prefix != null) output.encodeSerializableElement(desc, 6, String.serializer().nullable, value.prefix)
            if (output.shouldEncodeElementDefault(desc, 7) || value.startIds != null) output.encodeSerializableElement(desc, 7, String.serializer().nullable, value.startIds)
            output.endStructure(desc)
        }
    }
}
