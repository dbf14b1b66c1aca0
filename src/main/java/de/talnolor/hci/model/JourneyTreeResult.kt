package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * HCIServiceResult_JourneyTree model
 *
 * Every property may be omitted; it then takes its default value.
 *
 * @param common variable of type HciCommon
 * @param jnyTreeNodeL variable of type kotlin.collections.List
 * @param techMsgL variable of type kotlin.collections.List
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_JourneyTree")
public class JourneyTreeResult(
    @SerialName("common")
    public val common: HciCommon? = null,

    @SerialName("jnyTreeNodeL")
    public val jnyTreeNodeL: List<JourneyTreeNode> = emptyList(),

    @SerialName("techMsgL")
    public val techMsgL: List<String> = emptyList(),
) : ServiceResult() {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object JourneyTreeResultSerializer : kotlinx.serialization.internal.GeneratedSerializer<JourneyTreeResult> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_JourneyTree", this, 3).apply {
                addElement("common", true)
                addElement("jnyTreeNodeL", true)
                addElement("techMsgL", true)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(HciCommon.serializer().nullable, ListSerializer(JourneyTreeNode.serializer()), ListSerializer(String.serializer()))

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): JourneyTreeResult {
            val desc = descriptor
            var seen = 0
            var common: HciCommon? = null
            var jnyTreeNodeL: List<JourneyTreeNode>? = null
            var techMsgL: List<String>? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { common = decodeSerializableElement(desc, 0, HciCommon.serializer().nullable, common); seen = seen or 1 }
                        1 -> { jnyTreeNodeL = decodeSerializableElement(desc, 1, ListSerializer(JourneyTreeNode.serializer()), jnyTreeNodeL); seen = seen or 2 }
                        2 -> { techMsgL = decodeSerializableElement(desc, 2, ListSerializer(String.serializer()), techMsgL); seen = seen or 4 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            return JourneyTreeResult(
                common = if ((seen and 1) != 0) common else null,
                jnyTreeNodeL = if ((seen and 2) != 0) jnyTreeNodeL as List<JourneyTreeNode> else emptyList(),
                techMsgL = if ((seen and 4) != 0) techMsgL as List<String> else emptyList()
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: JourneyTreeResult) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            if (output.shouldEncodeElementDefault(desc, 0) || value.common != null) output.encodeSerializableElement(desc, 0, HciCommon.serializer().nullable, value.common)
            if (output.shouldEncodeElementDefault(desc, 1) || value.jnyTreeNodeL != run<List<JourneyTreeNode>> { emptyList() }) output.encodeSerializableElement(desc, 1, ListSerializer(JourneyTreeNode.serializer()), value.jnyTreeNodeL)
            if (output.shouldEncodeElementDefault(desc, 2) || value.techMsgL != run<List<String>> { emptyList() }) output.encodeSerializableElement(desc, 2, ListSerializer(String.serializer()), value.techMsgL)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<JourneyTreeResult> = JourneyTreeResultSerializer
    }
}
