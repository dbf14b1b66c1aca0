/*
 * Models a journey filter and converts it to and from the serial form
 * "de.talnolor.hci.model.HCIJourneyFilter" with a hand-written serializer in the plugin's style.
 * Decoding reads elements in any order and records each one it finds as a bit in a mask. It then
 * fills absent elements with the constructor defaults. Encoding skips elements that still hold
 * their default unless the format asks for defaults. The descriptor, childSerializers and both
 * methods share one element order, type, locIdx, meta, mode, value, at indices 0 to 4, so all four
 * must change together; Serializer is a second name delegating to the same object.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Filter für Fahrten
 * @param type Filter-Typ
 * @param locIndex Position des relevanten Halts innerhalb der Haltestellenliste
 * @param mode Filter-Modus
 * @param value Text
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIJourneyFilter")
class JourneyFilter(
    /**
     * Filter-Typ
     */
    val type: HCIJourneyFilterType,
    /**
     * Position des relevanten Halts innerhalb der Haltestellenliste
     */
    @SerialName("locIdx")
    var locIndex: Int = -1,
    var meta: String? = null,
    /**
     * Filter-Modus
     */
    var mode: HCIJourneyFilterMode = HCIJourneyFilterMode.UNDEF,
    /**
     * Text
     */
    var value: String? = null,
) {
    companion object  {
        /**
         * Returns the one hand-written serializer object, so lookups through the companion reach
         * JourneyFilterSerializer.
         */
        fun serializer(): kotlinx.serialization.KSerializer<JourneyFilter> = JourneyFilterSerializer
    }

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object JourneyFilterSerializer : kotlinx.serialization.internal.GeneratedSerializer<JourneyFilter> {
        /**
         * Only type is added as non-optional; the four others are marked optional because they
         * have defaults, and locIndex is listed under its wire name locIdx.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIJourneyFilter", this, 5).apply {
                addElement("type", false)
                addElement("locIdx", true)
                addElement("meta", true)
                addElement("mode", true)
                addElement("value", true)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(HCIJourneyFilterType.serializer(), Int.serializer(), String.serializer().nullable, HCIJourneyFilterMode.serializer(), String.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): JourneyFilter {
            val desc = descriptor
            // Bit i of seen marks that element i was read: 1 type, 2 locIdx, 4 meta, 8 mode, 16
            // value.
            var seen = 0
            var type: HCIJourneyFilterType? = null
            var locIndex: Int? = null
            var meta: String? = null
            var mode: HCIJourneyFilterMode? = null
            var value: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // decodeElementIndex returns -1 when the structure ends, and any index outside
                    // 0 to 4 throws UnknownFieldException; a repeated key is decoded again with
                    // the previous value passed in.
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { type = decodeSerializableElement(desc, 0, HCIJourneyFilterType.serializer(), type); seen = seen or 1 }
                        1 -> { locIndex = decodeSerializableElement(desc, 1, Int.serializer(), locIndex); seen = seen or 2 }
                        2 -> { meta = decodeSerializableElement(desc, 2, String.serializer().nullable, meta); seen = seen or 4 }
                        3 -> { mode = decodeSerializableElement(desc, 3, HCIJourneyFilterMode.serializer(), mode); seen = seen or 8 }
                        4 -> { value = decodeSerializableElement(desc, 4, String.serializer().nullable, value); seen = seen or 16 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // A missing type throws even if every other element was present.
            if ((seen and 1) != 1) kotlinx.serialization.internal.throwMissingFieldException(seen, 1, desc)
            // Absent elements get the constructor defaults; for example, input with only type and
            // mode gives seen 9, so locIndex becomes -1 and meta and value become null.
            return JourneyFilter(
                type = type as HCIJourneyFilterType,
                locIndex = if ((seen and 2) != 0) locIndex as Int else -1,
                meta = if ((seen and 4) != 0) meta else null,
                mode = if ((seen and 8) != 0) mode as HCIJourneyFilterMode else HCIJourneyFilterMode.UNDEF,
                value = if ((seen and 16) != 0) value else null
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: JourneyFilter) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, HCIJourneyFilterType.serializer(), value.type)
            // With default format settings a locIndex of -1 is left out, and decoding the output
            // yields -1 again; null meta and value are likewise omitted rather than written as
            // explicit nulls.
            if (output.shouldEncodeElementDefault(desc, 1) || value.locIndex != -1) output.encodeSerializableElement(desc, 1, Int.serializer(), value.locIndex)
            if (output.shouldEncodeElementDefault(desc, 2) || value.meta != null) output.encodeSerializableElement(desc, 2, String.serializer().nullable, value.meta)
            if (output.shouldEncodeElementDefault(desc, 3) || value.mode != HCIJourneyFilterMode.UNDEF) output.encodeSerializableElement(desc, 3, HCIJourneyFilterMode.serializer(), value.mode)
            if (output.shouldEncodeElementDefault(desc, 4) || value.value != null) output.encodeSerializableElement(desc, 4, String.serializer().nullable, value.value)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    object Serializer : kotlinx.serialization.internal.GeneratedSerializer<JourneyFilter> by JourneyFilterSerializer
}
