/*
 * Models a GIS search request built around a reference location, a preselection strategy and a
 * list of routing preselections, with an optional date, time and coordinate-snapping flag. Its
 * serializer maps the request to and from any kotlinx.serialization format. Deserialize gathers
 * elements in whatever order the decoder yields them and marks each one in a bit mask. It then
 * rejects input that lacks any of the three required fields, and builds the object with defaults
 * for the rest. Serialize always writes the required fields, and writes each optional one only
 * when it differs from its default or the format asks for defaults.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_GisSearch")
class GisSearchRequest(
    val refLoc: Location2,
    val strategy: LocPreselectionStrategy,
    val preselectionL: List<RoutingPreselection>,
    val date: String? = null,
    val snapCoordinates: Boolean = true,
    val time: String? = null
) : HCIServiceRequest() {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object GisSearchRequestSerializer : kotlinx.serialization.internal.GeneratedSerializer<GisSearchRequest> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_GisSearch", this, 6).apply {
                addElement("refLoc", false)
                addElement("strategy", false)
                addElement("preselectionL", false)
                addElement("date", true)
                addElement("snapCoordinates", true)
                addElement("time", true)
            }

        /**
         * Must list one serializer per element, in descriptor order; date and time get nullable
         * serializers, while snapCoordinates does not.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(Location2.serializer(), LocPreselectionStrategy.serializer(), ListSerializer(RoutingPreselection.serializer()), String.serializer().nullable, Boolean.serializer(), String.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): GisSearchRequest {
            val desc = descriptor
            var seen = 0
            var refLoc: Location2? = null
            var strategy: LocPreselectionStrategy? = null
            var preselectionL: List<RoutingPreselection>? = null
            var date: String? = null
            var snapCoordinates: Boolean? = null
            var time: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // Bit n of seen is set when element n arrives, giving the values 1 through 32.
                    // An index of -1 means the structure has ended, and any other unlisted index
                    // is rejected.
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { refLoc = decodeSerializableElement(desc, 0, Location2.serializer(), refLoc); seen = seen or 1 }
                        1 -> { strategy = decodeSerializableElement(desc, 1, LocPreselectionStrategy.serializer(), strategy); seen = seen or 2 }
                        2 -> { preselectionL = decodeSerializableElement(desc, 2, ListSerializer(RoutingPreselection.serializer()), preselectionL); seen = seen or 4 }
                        3 -> { date = decodeSerializableElement(desc, 3, String.serializer().nullable, date); seen = seen or 8 }
                        4 -> { snapCoordinates = decodeSerializableElement(desc, 4, Boolean.serializer(), snapCoordinates); seen = seen or 16 }
                        5 -> { time = decodeSerializableElement(desc, 5, String.serializer().nullable, time); seen = seen or 32 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Mask 7 covers bits 0 to 2, which are the required fields. For example, if only
            // refLoc and preselectionL arrive, seen is 5, and 5 and 7 is 5, so the exception
            // reports strategy as missing.
            if ((seen and 7) != 7) kotlinx.serialization.internal.throwMissingFieldException(seen, 7, desc)
            // The casts on the required fields rely on the mask check above, since each of those
            // slots was assigned through a non-nullable serializer.
            return GisSearchRequest(
                refLoc = refLoc as Location2,
                strategy = strategy as LocPreselectionStrategy,
                preselectionL = preselectionL as List<RoutingPreselection>,
                date = if ((seen and 8) != 0) date else null,
                snapCoordinates = if ((seen and 16) != 0) snapCoordinates as Boolean else true,
                time = if ((seen and 32) != 0) time else null
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: GisSearchRequest) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, Location2.serializer(), value.refLoc)
            output.encodeSerializableElement(desc, 1, LocPreselectionStrategy.serializer(), value.strategy)
            output.encodeSerializableElement(desc, 2, ListSerializer(RoutingPreselection.serializer()), value.preselectionL)
            if (output.shouldEncodeElementDefault(desc, 3) || value.date != null) output.encodeSerializableElement(desc, 3, String.serializer().nullable, value.date)
            // A value of true is therefore omitted and restored as true on decode, while false is
            // always written.
            if (output.shouldEncodeElementDefault(desc, 4) || value.snapCoordinates != true) output.encodeSerializableElement(desc, 4, Boolean.serializer(), value.snapCoordinates)
            if (output.shouldEncodeElementDefault(desc, 5) || value.time != null) output.encodeSerializableElement(desc, 5, String.serializer().nullable, value.time)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<GisSearchRequest> = GisSearchRequestSerializer
    }
}
