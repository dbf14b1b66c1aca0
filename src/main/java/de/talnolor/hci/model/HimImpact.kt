/*
 * Carries six optional fields of an HCI impact entry, three strings and three integers, held in
 * private nullable backing properties named after their serial keys. Public properties wrap each
 * backing field in a profile-restricted delegate that is given a list of profile identifiers. A
 * hand-written GeneratedSerializer maps the six backing fields to element indices 0 to 5 in
 * declaration order. The descriptor, childSerializers, deserialize and serialize all depend on
 * that same order. The companion's serializer() returns this object, so encoding and decoding work
 * on the backing fields rather than the delegated properties.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import talnolor.profileRestrictedInt
import talnolor.profileRestrictedString
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every constructor parameter defaults to null, so any subset of the six keys may be missing from
 * the input.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIHimImpact")
class HimImpact(
    @SerialName("addImpact")
    private var _addImpact: String? = null,
    @SerialName("icoX")
    private var _icoX: Int? = null,
    @SerialName("impact")
    private var _impact: String? = null,
    @SerialName("prio")
    private var _prio: Int? = null,
    @SerialName("prodCode")
    private var _prodCode: String? = null,
    @SerialName("products")
    private var _products: Int? = null
) {
    // Profile-restricted access to the serialized fields
    var addImpact: String? by profileRestrictedString(::_addImpact, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2", "POSTAUTO.3", "POSTAUTO.4", "POSTAUTO.5", "POSTAUTO.6", "POSTAUTO.7", "POSTAUTO.8", "POSTAUTO.9", "HCSS.1.11")
    /**
     * The serializer reads and writes only the underscore fields, so these delegated properties
     * take no part in encoding or decoding.
     */
    var icoX: Int by profileRestrictedInt(::_icoX, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2", "POSTAUTO.3", "POSTAUTO.4", "POSTAUTO.5", "POSTAUTO.6", "POSTAUTO.7", "POSTAUTO.8", "POSTAUTO.9", "HCSS.1.11")
    var impact: String? by profileRestrictedString(::_impact, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2", "POSTAUTO.3", "POSTAUTO.4", "POSTAUTO.5", "POSTAUTO.6", "POSTAUTO.7", "POSTAUTO.8", "POSTAUTO.9", "HCSS.1.11")
    var prio: Int by profileRestrictedInt(::_prio, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2", "POSTAUTO.3", "POSTAUTO.4", "POSTAUTO.5", "POSTAUTO.6", "POSTAUTO.7", "POSTAUTO.8", "POSTAUTO.9", "HCSS.1.11")
    var prodCode: String? by profileRestrictedString(::_prodCode, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2", "POSTAUTO.3", "POSTAUTO.4", "POSTAUTO.5", "POSTAUTO.6", "POSTAUTO.7", "POSTAUTO.8", "POSTAUTO.9", "HCSS.1.11")
    var products: Int by profileRestrictedInt(::_products, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2", "HCSS.1.11", "POSTAUTO.3", "POSTAUTO.4", "POSTAUTO.5", "POSTAUTO.6", "POSTAUTO.7", "POSTAUTO.8", "POSTAUTO.9")

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HimImpactSerializer : kotlinx.serialization.internal.GeneratedSerializer<HimImpact> {
        // The serial name matches the class's @SerialName, and the count 6 must equal the number
        // of addElement calls; the true flag marks each element optional, so a missing key is not
        // an error.
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIHimImpact", this, 6).apply {
                addElement("addImpact", true)
                addElement("icoX", true)
                addElement("impact", true)
                addElement("prio", true)
                addElement("prodCode", true)
                addElement("products", true)
            }

        // The order must match the element indices: 0 addImpact String?, 1 icoX Int?, 2 impact
        // String?, 3 prio Int?, 4 prodCode String?, 5 products Int?.
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(String.serializer().nullable, Int.serializer().nullable, String.serializer().nullable, Int.serializer().nullable, String.serializer().nullable, Int.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HimImpact {
            val desc = descriptor
            // seen is a bitmask with bit (1 shl index) set once that element has been decoded; for
            // example, input holding only prio and products gives 8 or 32 = 40.
            var seen = 0
            var _addImpact: String? = null
            var _icoX: Int? = null
            var _impact: String? = null
            var _prio: Int? = null
            var _prodCode: String? = null
            var _products: Int? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // decodeElementIndex returns -1 when the structure has no more elements, which
                    // ends the loop; any index other than 0 to 5 or -1 throws
                    // UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        // The current value is passed as the previous value, so a repeated key is
                        // decoded on top of the earlier one.
                        0 -> { _addImpact = decodeSerializableElement(desc, 0, String.serializer().nullable, _addImpact); seen = seen or 1 }
                        1 -> { _icoX = decodeSerializableElement(desc, 1, Int.serializer().nullable, _icoX); seen = seen or 2 }
                        2 -> { _impact = decodeSerializableElement(desc, 2, String.serializer().nullable, _impact); seen = seen or 4 }
                        3 -> { _prio = decodeSerializableElement(desc, 3, Int.serializer().nullable, _prio); seen = seen or 8 }
                        4 -> { _prodCode = decodeSerializableElement(desc, 4, String.serializer().nullable, _prodCode); seen = seen or 16 }
                        5 -> { _products = decodeSerializableElement(desc, 5, Int.serializer().nullable, _products); seen = seen or 32 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                // endStructure has to run after the loop so the decoder finishes reading the
                // structure before the object is built.
                endStructure(desc)
            }
            // Each field whose bit is unset becomes null, which is the same value as the
            // constructor default.
            return HimImpact(
                _addImpact = if ((seen and 1) != 0) _addImpact else null,
                _icoX = if ((seen and 2) != 0) _icoX else null,
                _impact = if ((seen and 4) != 0) _impact else null,
                _prio = if ((seen and 8) != 0) _prio else null,
                _prodCode = if ((seen and 16) != 0) _prodCode else null,
                _products = if ((seen and 32) != 0) _products else null
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HimImpact) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Each element is written only when it is non-null or the format asks to encode
            // default values, so under default settings null fields are left out of the output.
            if (output.shouldEncodeElementDefault(desc, 0) || value._addImpact != null) output.encodeSerializableElement(desc, 0, String.serializer().nullable, value._addImpact)
            if (output.shouldEncodeElementDefault(desc, 1) || value._icoX != null) output.encodeSerializableElement(desc, 1, Int.serializer().nullable, value._icoX)
            if (output.shouldEncodeElementDefault(desc, 2) || value._impact != null) output.encodeSerializableElement(desc, 2, String.serializer().nullable, value._impact)
            if (output.shouldEncodeElementDefault(desc, 3) || value._prio != null) output.encodeSerializableElement(desc, 3, Int.serializer().nullable, value._prio)
            if (output.shouldEncodeElementDefault(desc, 4) || value._prodCode != null) output.encodeSerializableElement(desc, 4, String.serializer().nullable, value._prodCode)
            if (output.shouldEncodeElementDefault(desc, 5) || value._products != null) output.encodeSerializableElement(desc, 5, Int.serializer().nullable, value._products)
            output.endStructure(desc)
        }
    }

    companion object {
        /**
         * Returns the hand-written serializer object for any lookup made through the companion.
         */
        fun serializer(): kotlinx.serialization.KSerializer<HimImpact> = HimImpactSerializer
    }
}
