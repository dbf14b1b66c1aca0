/*
 * Holds a request with one optional GraphInputReference, stored in the private _input field and
 * exposed through the delegated input property. Its serializer maps the request to the structure
 * named de.talnolor.hci.model.HCIServiceRequest_StructGraph with a single optional key, input. The
 * serializer reads and writes _input directly rather than going through the delegate. A null input
 * is omitted on encode unless the format asks for defaults, and an absent key decodes back to
 * null.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable
import talnolor.registerProperty

@Serializable
class StructGraphRequest (

        private var _input: GraphInputReference? = null
) : HCIServiceRequest() {

        /**
         * Reads and writes go through registerProperty, which receives a reference to _input and
         * four string arguments. The serializer does not use this property; it uses _input.
         */
        var input: GraphInputReference? by registerProperty(
                this::_input,
                "SMARTVMS.1",
                "SMARTVMS.2",
                "SMARTVMS.3",
                "SMARTVMS.4"
        )

        companion object {

                fun serializer(): KSerializer<StructGraphRequest> {
                        return Serializer
                }

        }

        object Serializer : GeneratedSerializer<StructGraphRequest> {

                override val descriptor: SerialDescriptor =
                        PluginGeneratedSerialDescriptor(
                                "de.talnolor.hci.model.HCIServiceRequest_StructGraph",
                                this,
                                1
                        ).apply {
                                // The only element, index 0. It is optional, so input without the
                                // key is accepted.
                                addElement("input", true)
                        }

                override fun childSerializers(): Array<KSerializer<*>> {
                        return arrayOf(GraphInputReference.Serializer.nullable)
                }

                /**
                 * Reads index 0 either sequentially or from a keyed loop. Any other index throws
                 * UnknownFieldException.
                 */
                override fun deserialize(decoder: Decoder): StructGraphRequest {
                        val desc = descriptor
                        val dec = decoder.beginStructure(desc)

                        var input: GraphInputReference? = null

                        val seen1: Int
                        if (dec.decodeSequentially()) {
                                // Sequential reading always includes index 0, so bit 0x1 is set.
                                seen1 = 0x1
                                input = dec.decodeNullableSerializableElement(desc, 0, GraphInputReference.Serializer, input)
                        } else  {
                                var done = false
                                var i = 0
                                while (!done) {
                                        when (val index = dec.decodeElementIndex(desc)) {
                                                -1 -> done = true
                                                0 -> {
                                                        input = dec.decodeNullableSerializableElement(desc, 0, GraphInputReference.Serializer, input)
                                                        i = i or 0x1
                                                }
                                                else -> throw UnknownFieldException(index)
                                        }
                                }
                                seen1 = i
                        }

                        dec.endStructure(desc)
                        // Passes the decoded input when bit 0x1 is set and null otherwise. Because
                        // input starts as null, an absent key and an explicit null both give a
                        // request with no input.
                        return StructGraphRequest({
                                if (seen1 and 0x01 == 0x01) {
                                        input
                                } else {
                                        null
                                }
                        }())
                }

                override fun serialize(encoder: Encoder, value: StructGraphRequest) {
                        val desc = descriptor
                        val elmOut = encoder.beginStructure(desc)
                        // Reads the backing field directly. With input null and defaults not
                        // requested, the structure is written with no elements.
                        if (elmOut.shouldEncodeElementDefault(desc, 0) || value._input != null) {
                                elmOut.encodeNullableSerializableElement(desc, 0, GraphInputReference.Serializer, value._input)
                        }
                        elmOut.endStructure(desc)
                }

        }

}
