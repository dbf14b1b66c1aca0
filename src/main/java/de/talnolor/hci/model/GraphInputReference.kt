/*
 * Holds six mutable, defaulted fields (two locations, date, jid, method, time) and converts them
 * with kotlinx serialization. The init block passes each property, in constructor order, with the
 * same four labels to talnolor helpers, and passes method with its default. The serializer maps
 * the fields to element indices 0 to 5. Deserialize records which indices arrived in a bitmask and
 * substitutes constructor defaults for the rest. Serialize omits elements equal to their defaults
 * unless the format asks for defaults. Serializer and the companion's serializer() both lead to
 * the same object.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import talnolor.Serializable2
import talnolor.createBoundProperty
import talnolor.createUnboundProperty

@Serializable2
class GraphInputReference(

    var arrLoc: Location2? = null,

    var depLoc: Location2? = null,

    var date: String? = null,

    var jid: String? = null,

    var method: HCIStructGraphMethod = HCIStructGraphMethod.JOURNEY_COURSE,

    var time: String? = null

)
{
    /**
     * method is the only property passed to createBoundProperty, and it is passed with the same
     * value as its constructor default.
     */
    init
    {
        createUnboundProperty(::arrLoc, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        createUnboundProperty(::depLoc, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        createUnboundProperty(::date, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        createUnboundProperty(::jid, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        createBoundProperty(HCIStructGraphMethod.JOURNEY_COURSE, ::method,"SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        createUnboundProperty(::time, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
    }

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object GraphInputReferenceSerializer : kotlinx.serialization.internal.GeneratedSerializer<GraphInputReference> {
        /**
         * Element order fixes the indices used by childSerializers, deserialize and serialize, so
         * reordering one without the others would swap fields. All six are marked optional, so no
         * absent element raises a missing-field error.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.GraphInputReference", this, 6).apply {
                addElement("arrLoc", true)
                addElement("depLoc", true)
                addElement("date", true)
                addElement("jid", true)
                addElement("method", true)
                addElement("time", true)
            }

        /**
         * method's serializer is not nullable, so a null method in the input is rejected by the
         * decoder instead of yielding null.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(Location2.serializer().nullable, Location2.serializer().nullable, String.serializer().nullable, String.serializer().nullable, HCIStructGraphMethod.serializer(), String.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): GraphInputReference {
            val desc = descriptor
            // Bit i is set once element i is decoded; for input carrying only date and method,
            // seen ends as 4 or 16 = 20.
            var seen = 0
            var arrLoc: Location2? = null
            var depLoc: Location2? = null
            var date: String? = null
            var jid: String? = null
            // Nullable only while decoding; a method missing from the input is replaced by the
            // default when the object is built.
            var method: HCIStructGraphMethod? = null
            var time: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // decodeElementIndex yields -1 once the structure is exhausted; any index
                    // outside 0..5 raises UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        // The earlier value is passed back, so a key that repeats is decoded with
                        // the previous result available to the serializer.
                        0 -> { arrLoc = decodeSerializableElement(desc, 0, Location2.serializer().nullable, arrLoc); seen = seen or 1 }
                        1 -> { depLoc = decodeSerializableElement(desc, 1, Location2.serializer().nullable, depLoc); seen = seen or 2 }
                        2 -> { date = decodeSerializableElement(desc, 2, String.serializer().nullable, date); seen = seen or 4 }
                        3 -> { jid = decodeSerializableElement(desc, 3, String.serializer().nullable, jid); seen = seen or 8 }
                        4 -> { method = decodeSerializableElement(desc, 4, HCIStructGraphMethod.serializer(), method); seen = seen or 16 }
                        5 -> { time = decodeSerializableElement(desc, 5, String.serializer().nullable, time); seen = seen or 32 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                // endStructure closes what beginStructure opened and has to run after the loop,
                // before the object is built.
                endStructure(desc)
            }
            // Unseen fields take constructor defaults: null, or JOURNEY_COURSE for method. The
            // method cast holds because bit 16 is set only after a non-null value was decoded.
            return GraphInputReference(
                arrLoc = if ((seen and 1) != 0) arrLoc else null,
                depLoc = if ((seen and 2) != 0) depLoc else null,
                date = if ((seen and 4) != 0) date else null,
                jid = if ((seen and 8) != 0) jid else null,
                method = if ((seen and 16) != 0) method as HCIStructGraphMethod else HCIStructGraphMethod.JOURNEY_COURSE,
                time = if ((seen and 32) != 0) time else null
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: GraphInputReference) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Each element is written when the format requests defaults or the value differs from
            // its default; with defaults off, a null arrLoc produces no output.
            if (output.shouldEncodeElementDefault(desc, 0) || value.arrLoc != null) output.encodeSerializableElement(desc, 0, Location2.serializer().nullable, value.arrLoc)
            if (output.shouldEncodeElementDefault(desc, 1) || value.depLoc != null) output.encodeSerializableElement(desc, 1, Location2.serializer().nullable, value.depLoc)
            if (output.shouldEncodeElementDefault(desc, 2) || value.date != null) output.encodeSerializableElement(desc, 2, String.serializer().nullable, value.date)
            if (output.shouldEncodeElementDefault(desc, 3) || value.jid != null) output.encodeSerializableElement(desc, 3, String.serializer().nullable, value.jid)
            // Here the default is JOURNEY_COURSE rather than null, so a method equal to it is
            // skipped unless defaults are encoded.
            if (output.shouldEncodeElementDefault(desc, 4) || value.method != HCIStructGraphMethod.JOURNEY_COURSE) output.encodeSerializableElement(desc, 4, HCIStructGraphMethod.serializer(), value.method)
            if (output.shouldEncodeElementDefault(desc, 5) || value.time != null) output.encodeSerializableElement(desc, 5, String.serializer().nullable, value.time)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    object Serializer : kotlinx.serialization.internal.GeneratedSerializer<GraphInputReference> by GraphInputReferenceSerializer

    /**
     * Returns the same object that Serializer delegates to, so both names encode and decode
     * identically.
     */
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<GraphInputReference> = GraphInputReferenceSerializer
    }
}
