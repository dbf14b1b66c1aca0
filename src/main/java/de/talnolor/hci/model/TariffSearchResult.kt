/*
 * Models a tariff-search service result carrying common data, a tariff result and technical
 * messages, together with its serializer. Both constructors end by passing a reference to common
 * and the same four labels to VersionedProperties.register, so an instance built directly or by
 * decoding is registered the same way. Decoding tracks the three elements in a 3-bit mask, and the
 * deserialization constructor replaces absent ones with null or an empty list. Encoding skips
 * elements equal to those defaults unless the format asks for them.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import talnolor.VersionedProperties
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable
class TariffSearchResult : ServiceResult
{
    // The only var in the class, and the property whose reference is handed to
    // VersionedProperties.register.
    var common : HciCommon?
    val techMsgList : List<String>
    // Element 2 in the descriptor, although it is the second parameter of the public constructor;
    // named arguments keep the two orders from being confused.
    val trfRes : HciTariffResult?

    constructor(common : HciCommon? = null, trfRes : HciTariffResult? = null,
        techMsgL : List<String> = emptyList()) : super()
    {
        this.common = common
        techMsgList = techMsgL
        this.trfRes = trfRes
        // Registration comes after every field is assigned, so common already holds its value when
        // its reference is registered.
        VersionedProperties.register(this::common, "VAO.17", "VAO.18", "VAO.19", "VAO.20")
    }

    // Deserialization constructor: bit n of seen tells whether element n was read
    constructor(seen : Int, common : HciCommon?, techMsgL : List<String>?,
        trfRes : HciTariffResult?) : super(seen)
    {
        // Parameters here follow descriptor order, unlike the public constructor; for example seen
        // = 0b101 keeps common and trfRes and gives techMsgList an empty list.
        this.common = if( (seen and 0b001) == 0) null else common
        techMsgList = if( (seen and 0b010) == 0) emptyList() else techMsgL!!
        this.trfRes = if( (seen and 0b100) == 0) null else trfRes
        VersionedProperties.register(this::common, "VAO.17", "VAO.18", "VAO.19", "VAO.20")
    }

    companion object
    {
        // Only element 1, the message list, needs a stored serializer; slots 0 and 2 are null and
        // their serializers are named at each use.
        private val CHILD_SERIALIZERS = arrayOf<KSerializer<*>?>(
            null,
            ArrayListSerializer(String.serializer()),
            null)
        fun serializer(): KSerializer<TariffSearchResult> =
            TariffSearchResultSerializer
    }

    object TariffSearchResultSerializer :
        GeneratedSerializer<TariffSearchResult>
    {
        override val descriptor =
            PluginGeneratedSerialDescriptor(
                "de.talnolor.hci.model.HCIServiceResult_TariffSearch",
                this, 3).apply {
            // All three elements are optional, so an empty object decodes to the constructor
            // defaults.
            addElement("common", true)
            addElement("techMsgL", true)
            addElement("trfRes", true)
        }

        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(
                HciCommon.Serializer.nullable,
                CHILD_SERIALIZERS[1]!!,
                HciTariffResult.HciTariffResultSerializer.nullable)
        override fun deserialize(decoder: Decoder): TariffSearchResult
        {
            val desc = descriptor
            val input = decoder.beginStructure(desc)
            val d = CHILD_SERIALIZERS
            var seen = 0
            var common : HciCommon? = null
            var techMsgList : List<String>? = null
            var trfRes : HciTariffResult? = null
            if( input.decodeSequentially())
            {
                common = input.decodeNullableSerializableElement(desc, 0,
                    HciCommon.Serializer, null)
                techMsgList = input.decodeSerializableElement(desc, 1,
                    d[1]!!, null) as List<String>
                trfRes =
                    input.decodeNullableSerializableElement(desc, 2,
                        HciTariffResult.HciTariffResultSerializer,
                        null)
                // All three elements were read in order, so every bit is set.
                seen = 0b111
            }
            else
                loop@ while(true)
                {
                    // Indexes arrive in whatever order the format chooses; -1 ends the loop and
                    // anything above 2 throws UnknownFieldException.
                    val index = input.decodeElementIndex(desc)
                    when( index )
                    {
                        -1 -> break@loop
                        0 -> {
                            common = input.decodeNullableSerializableElement(desc, 0,
                                HciCommon.Serializer, common)
                            seen = seen or 0b001
                        }
                        1 -> {
                            techMsgList = input.decodeSerializableElement(desc, 1,
                                d[1]!!, techMsgList) as List<String>
                            seen = seen or 0b010
                        }
                        2 -> {
                            trfRes =
                                input.decodeNullableSerializableElement(desc, 2,
                                    HciTariffResult.HciTariffResultSerializer,
                                    trfRes)
                            seen = seen or 0b100
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            input.endStructure(desc)
            // Arguments go in descriptor order to match the deserialization constructor.
            return TariffSearchResult(seen, common, techMsgList, trfRes)
        }
        override fun serialize(encoder: Encoder,
            value: TariffSearchResult)
        {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            val d = CHILD_SERIALIZERS
            if( output.shouldEncodeElementDefault(desc, 0) || value.common != null)
                output.encodeNullableSerializableElement(desc, 0,
                    HciCommon.Serializer, value.common)
            // Content equality decides, so any empty message list is skipped just like the default
            // one when defaults are not encoded.
            if( output.shouldEncodeElementDefault(desc, 1) || value.techMsgList != emptyList<String>())
                output.encodeSerializableElement(desc, 1,
                    d[1] as KSerializer<List<String>>, value.techMsgList)
            if( output.shouldEncodeElementDefault(desc, 2) || value.trfRes != null)
                output.encodeNullableSerializableElement(desc, 2,
                    HciTariffResult.HciTariffResultSerializer,
                    value.trfRes)
            output.endStructure(desc)
        }
    }
}
