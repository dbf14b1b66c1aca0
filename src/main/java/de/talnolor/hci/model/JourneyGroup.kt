/*
 * Converts JourneyGroup, a tree node with items, child groups, messages, an optional icon, an
 * optional name and a type, to and from kotlinx.serialization formats under the serial name
 * HCIJourneyGroup. Child groups are JourneyGroup again, so the element 1 serializer wraps
 * JourneyGroupSerializer itself, and each nested group goes through the same deserialize and
 * serialize. Every element is optional. Decoding fills in empty lists, null and ROOT for whatever
 * is absent, and encoding omits values equal to those defaults unless the format asks for them.
 * The nested Serializer object delegates to JourneyGroupSerializer.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

@Serializable
class JourneyGroup(
  val groupItems: List<JourneyGroupItem> = listOf(),
  val groups: List<JourneyGroup> = listOf(),
  val messages: List<HCIMessage> = listOf(),
  val icon: Int? = null,
  val name: String? = null,
  val type: JourneyGroupType = JourneyGroupType.ROOT
) {
    companion object {
        fun serializer(): KSerializer<JourneyGroup> = JourneyGroupSerializer

        /**
         * Slots follow the six descriptor indices, and slots 1, 3 and 4 are null. For those, the
         * code uses a new ArrayListSerializer(JourneyGroupSerializer) for groups, and
         * IntSerializer and StringSerializer for icon and name.
         */
        val serializers = arrayOf<KSerializer<*>?>(
          ArrayListSerializer(JourneyGroupItem.JourneyGroupItemSerializer),
          null,
          ArrayListSerializer(HCIMessage.Serializer),
          null,
          null,
          JourneyGroupType.serializer()
        )
    }

    object JourneyGroupSerializer : GeneratedSerializer<JourneyGroup> {
        /**
         * The index order grpItemL, grpL, msgL, icoX, name, type is the order the sequential path
         * reads and the order serialize writes.
         */
        override val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIJourneyGroup", this, 6).apply {
            addElement("grpItemL", true)
            addElement("grpL", true)
            addElement("msgL", true)
            addElement("icoX", true)
            addElement("name", true)
            addElement("type", true)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            // Slot 1 is built here as a list of JourneyGroupSerializer, the same construction that
            // deserialize and serialize repeat at each use.
            return arrayOf(
                serializers[0]!!,
                ArrayListSerializer(
                  JourneyGroup.JourneyGroupSerializer),
                serializers[2]!!,
                IntSerializer.nullable,
                StringSerializer.nullable,
                serializers[5]!!
            )
        }

        override fun deserialize(decoder: Decoder): JourneyGroup {
            val desc = descriptor
            var groupItems: List<JourneyGroupItem>? = null
            var groups: List<JourneyGroup>? = null
            var messages: List<HCIMessage>? = null
            var icon: Int? = null
            var name: String? = null
            // type starts as null and becomes ROOT only at construction, when the input carries no
            // type.
            var type: JourneyGroupType? = null

            val cd = decoder.beginStructure(desc)
            if (cd.decodeSequentially()) {
                groupItems = cd.decodeSerializableElement(desc, 0, serializers[0] as KSerializer<List<JourneyGroupItem>>, null)
                // Recursion happens here: each child group in grpL is decoded by this same
                // deserialize, one structure per level.
                groups = cd.decodeSerializableElement(desc, 1, ArrayListSerializer(
                  JourneyGroupSerializer), null)
                messages = cd.decodeSerializableElement(desc, 2, serializers[2] as KSerializer<List<HCIMessage>>, null)
                icon = cd.decodeNullableSerializableElement(desc, 3, IntSerializer, null)
                name = cd.decodeNullableSerializableElement(desc, 4, StringSerializer, null)
                type = cd.decodeSerializableElement(desc, 5, serializers[5] as KSerializer<JourneyGroupType>, null)
            } else {
                loop@ while (true) {
                    val i = cd.decodeElementIndex(desc)
                    when (i) {
                        -1 -> break@loop
                        0 /* groupItems */ -> groupItems = cd.decodeSerializableElement(desc, 0, serializers[0] as KSerializer<List<JourneyGroupItem>>, groupItems)
                        // A repeated grpL key passes the child groups read so far back to the list
                        // serializer.
                        1 /* groups */ -> groups = cd.decodeSerializableElement(desc, 1, ArrayListSerializer(
                          JourneyGroupSerializer), groups)
                        2 /* messages */ -> messages = cd.decodeSerializableElement(desc, 2, serializers[2] as KSerializer<List<HCIMessage>>, messages)
                        3 /* icon */ -> icon = cd.decodeNullableSerializableElement(desc, 3, IntSerializer, icon)
                        4 /* name */ -> name = cd.decodeNullableSerializableElement(desc, 4, StringSerializer, name)
                        5 /* type */ -> type = cd.decodeSerializableElement(desc, 5, serializers[5] as KSerializer<JourneyGroupType>, type)
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            cd.endStructure(desc)

            // As a worked case, a child input holding only name "A" yields empty item, group and
            // message lists, a null icon, the name "A" and type ROOT.
            return JourneyGroup(
                groupItems ?: listOf(),
                groups ?: listOf(),
                messages ?: listOf(),
                icon,
                name,
                type ?: JourneyGroupType.ROOT
            )
        }

        override fun serialize(encoder: Encoder, value: JourneyGroup) {
            val desc = descriptor
            val cd = encoder.beginStructure(desc)
            // Each element equal to its default is omitted unless cd.shouldEncodeElementDefault(desc, index) is true. That
            // default is an empty list, null, or ROOT for type.
            if (cd.shouldEncodeElementDefault(desc, 0)
                || value.groupItems != listOf<JourneyGroupItem>()
            ) {
                cd.encodeSerializableElement(desc, 0, serializers[0] as KSerializer<List<JourneyGroupItem>>, value.groupItems)
            }
            if (cd.shouldEncodeElementDefault(desc, 1)
                || value.groups != listOf<JourneyGroup>()
            ) {
                // Each child goes through this same serialize, so a child holding only defaults
                // comes out as an empty structure inside the list.
                cd.encodeSerializableElement(desc, 1, ArrayListSerializer(
                  JourneyGroupSerializer), value.groups)
            }
            if (cd.shouldEncodeElementDefault(desc, 2)
                || value.messages != listOf<HCIMessage>()
            ) {
                cd.encodeSerializableElement(desc, 2, serializers[2] as KSerializer<List<HCIMessage>>, value.messages)
            }
            // icon and name are written with the nullable encode call, but the check above means
            // they reach it non-null unless defaults are requested.
            if (cd.shouldEncodeElementDefault(desc, 3)
                || value.icon != null
            ) {
                cd.encodeNullableSerializableElement(desc, 3, IntSerializer, value.icon)
            }
            if (cd.shouldEncodeElementDefault(desc, 4)
                || value.name != null
            ) {
                cd.encodeNullableSerializableElement(desc, 4, StringSerializer, value.name)
            }
            // An enum's != compares constants, so only ROOT is skipped and every other type is
            // written.
            if (cd.shouldEncodeElementDefault(desc, 5)
                || value.type != JourneyGroupType.ROOT
            ) {
                cd.encodeSerializableElement(
                  desc,
                  5,
                  serializers[5] as KSerializer<JourneyGroupType>,
                  value.type
                )
            }
            cd.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : kotlinx.serialization.KSerializer<JourneyGroup> by JourneyGroupSerializer
}
