package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * HCIServiceResult_StationBoard model
 *
 * Every property may be omitted; it then takes its default value.
 *
 * @param common variable of type HciCommon
 * @param globMsgL variable of type kotlin.collections.List
 * @param jnyGrpL variable of type kotlin.collections.List
 * @param jnyL variable of type kotlin.collections.List
 * @param locRefL variable of type kotlin.collections.List
 * @param techMsgL variable of type kotlin.collections.List
 * @param fpB variable of type kotlin.String
 * @param fpE variable of type kotlin.String
 * @param planrtTS variable of type kotlin.String
 * @param sD variable of type kotlin.String
 * @param sT variable of type kotlin.String
 * @param type variable of HCIDirectionType type
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_StationBoard")
public class StationBoardResult(
    @SerialName("common")
    public val common: HciCommon? = null,

    @SerialName("globMsgL")
    public val globMsgL: List<HCIMessage> = emptyList(),

    @SerialName("jnyGrpL")
    public val jnyGrpL: List<JourneyGroup> = emptyList(),

    @SerialName("jnyL")
    public val jnyL: List<Journey> = emptyList(),

    @SerialName("locRefL")
    public val locRefL: List<Int> = emptyList(),

    @SerialName("techMsgL")
    public val techMsgL: List<String> = emptyList(),

    @SerialName("fpB")
    public val fpB: String? = null,

    @SerialName("fpE")
    public val fpE: String? = null,

    @SerialName("planrtTS")
    public val planrtTS: String? = null,

    @SerialName("sD")
    public val sD: String? = null,

    @SerialName("sT")
    public val sT: String? = null,

    @SerialName("type")
    public val type: StationBoardType = StationBoardType.DEP,
) : ServiceResult() {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object StationBoardResultSerializer : kotlinx.serialization.internal.GeneratedSerializer<StationBoardResult> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_StationBoard", this, 12).apply {
                addElement("common", true)
                addElement("globMsgL", true)
                addElement("jnyGrpL", true)
                addElement("jnyL", true)
                addElement("locRefL", true)
                addElement("techMsgL", true)
                addElement("fpB", true)
                addElement("fpE", true)
                addElement("planrtTS", true)
                addElement("sD", true)
                addElement("sT", true)
                addElement("type", true)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(HciCommon.serializer().nullable, ListSerializer(HCIMessage.serializer()), ListSerializer(JourneyGroup.serializer()), ListSerializer(Journey.serializer()), ListSerializer(Int.serializer()), ListSerializer(String.serializer()), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, StationBoardType.serializer())

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): StationBoardResult {
            val desc = descriptor
            var seen = 0
            var common: HciCommon? = null
            var globMsgL: List<HCIMessage>? = null
            var jnyGrpL: List<JourneyGroup>? = null
            var jnyL: List<Journey>? = null
            var locRefL: List<Int>? = null
            var techMsgL: List<String>? = null
            var fpB: String? = null
            var fpE: String? = null
            var planrtTS: String? = null
            var sD: String? = null
            var sT: String? = null
            var type: StationBoardType? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val elementIndex = decodeElementIndex(desc)) {
                        0 -> { common = decodeSerializableElement(desc, 0, HciCommon.serializer().nullable, common); seen = seen or 1 }
                        1 -> { globMsgL = decodeSerializableElement(desc, 1, ListSerializer(HCIMessage.serializer()), globMsgL); seen = seen or 2 }
                        2 -> { jnyGrpL = decodeSerializableElement(desc, 2, ListSerializer(JourneyGroup.serializer()), jnyGrpL); seen = seen or 4 }
                        3 -> { jnyL = decodeSerializableElement(desc, 3, ListSerializer(Journey.serializer()), jnyL); seen = seen or 8 }
                        4 -> { locRefL = decodeSerializableElement(desc, 4, ListSerializer(Int.serializer()), locRefL); seen = seen or 16 }
                        5 -> { techMsgL = decodeSerializableElement(desc, 5, ListSerializer(String.serializer()), techMsgL); seen = seen or 32 }
                        6 -> { fpB = decodeSerializableElement(desc, 6, String.serializer().nullable, fpB); seen = seen or 64 }
                        7 -> { fpE = decodeSerializableElement(desc, 7, String.serializer().nullable, fpE); seen = seen or 128 }
                        8 -> { planrtTS = decodeSerializableElement(desc, 8, String.serializer().nullable, planrtTS); seen = seen or 256 }
                        9 -> { sD = decodeSerializableElement(desc, 9, String.serializer().nullable, sD); seen = seen or 512 }
                        10 -> { sT = decodeSerializableElement(desc, 10, String.serializer().nullable, sT); seen = seen or 1024 }
                        11 -> { type = decodeSerializableElement(desc, 11, StationBoardType.serializer(), type); seen = seen or 2048 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(elementIndex)
                    }
                }
                endStructure(desc)
            }
            return StationBoardResult(
                common = if ((seen and 1) != 0) common else null,
                globMsgL = if ((seen and 2) != 0) globMsgL as List<HCIMessage> else emptyList(),
                jnyGrpL = if ((seen and 4) != 0) jnyGrpL as List<JourneyGroup> else emptyList(),
                jnyL = if ((seen and 8) != 0) jnyL as List<Journey> else emptyList(),
                locRefL = if ((seen and 16) != 0) locRefL as List<Int> else emptyList(),
                techMsgL = if ((seen and 32) != 0) techMsgL as List<String> else emptyList(),
                fpB = if ((seen and 64) != 0) fpB else null,
                fpE = if ((seen and 128) != 0) fpE else null,
                planrtTS = if ((seen and 256) != 0) planrtTS else null,
                sD = if ((seen and 512) != 0) sD else null,
                sT = if ((seen and 1024) != 0) sT else null,
                type = if ((seen and 2048) != 0) type as StationBoardType else StationBoardType.DEP
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: StationBoardResult) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            if (output.shouldEncodeElementDefault(desc, 0) || value.common != null) output.encodeSerializableElement(desc, 0, HciCommon.serializer().nullable, value.common)
            if (output.shouldEncodeElementDefault(desc, 1) || value.globMsgL != run<List<HCIMessage>> { emptyList() }) output.encodeSerializableElement(desc, 1, ListSerializer(HCIMessage.serializer()), value.globMsgL)
            if (output.shouldEncodeElementDefault(desc, 2) || value.jnyGrpL != run<List<JourneyGroup>> { emptyList() }) output.encodeSerializableElement(desc, 2, ListSerializer(JourneyGroup.serializer()), value.jnyGrpL)
            if (output.shouldEncodeElementDefault(desc, 3) || value.jnyL != run<List<Journey>> { emptyList() }) output.encodeSerializableElement(desc, 3, ListSerializer(Journey.serializer()), value.jnyL)
            if (output.shouldEncodeElementDefault(desc, 4) || value.locRefL != run<List<Int>> { emptyList() }) output.encodeSerializableElement(desc, 4, ListSerializer(Int.serializer()), value.locRefL)
            if (output.shouldEncodeElementDefault(desc, 5) || value.techMsgL != run<List<String>> { emptyList() }) output.encodeSerializableElement(desc, 5, ListSerializer(String.serializer()), value.techMsgL)
            if (output.shouldEncodeElementDefault(desc, 6) || value.fpB != null) output.encodeSerializableElement(desc, 6, String.serializer().nullable, value.fpB)
            if (output.shouldEncodeElementDefault(desc, 7) || value.fpE != null) output.encodeSerializableElement(desc, 7, String.serializer().nullable, value.fpE)
            if (output.shouldEncodeElementDefault(desc, 8) || value.planrtTS != null) output.encodeSerializableElement(desc, 8, String.serializer().nullable, value.planrtTS)
            if (output.shouldEncodeElementDefault(desc, 9) || value.sD != null) output.encodeSerializableElement(desc, 9, String.serializer().nullable, value.sD)
            if (output.shouldEncodeElementDefault(desc, 10) || value.sT != null) output.encodeSerializableElement(desc, 10, String.serializer().nullable, value.sT)
            if (output.shouldEncodeElementDefault(desc, 11) || value.type != StationBoardType.DEP) output.encodeSerializableElement(desc, 11, StationBoardType.serializer(), value.type)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<StationBoardResult> = StationBoardResultSerializer
    }
}
