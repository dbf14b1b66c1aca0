package de.talnolor.hci.model

import talnolor.dv2
import talnolor.e16
import talnolor.fl5
import talnolor.jn4
import talnolor.k23
import talnolor.m91
import talnolor.np6
import talnolor.qj
import talnolor.sb2
import talnolor.xr1
import talnolor.nullable

@fl5
class JourneyGroup(
  val groupItems: List<JourneyGroupItem> = listOf(),
  val groups: List<JourneyGroup> = listOf(),
  val messages: List<HCIMessage> = listOf(),
  val icon: Int? = null,
  val name: String? = null,
  val type: JourneyGroupType = JourneyGroupType.ROOT
) {
    companion object {
        fun serializer(): k23<JourneyGroup> = JourneyGroupSerializer

        /**
         * Index 1 is null because the "grpL" element refers to JourneyGroupSerializer itself. It
         * is built at each use instead of being held in this array.
         */
        val serializers = arrayOf<k23<*>?>(
          qj(JourneyGroupItem.JourneyGroupItemSerializer),
          null,
          qj(HCIMessage.Serializer),
          null,
          null,
          JourneyGroupType.serializer()
        )
    }

    object JourneyGroupSerializer : sb2<JourneyGroup> {
        /**
         * The index of each l() call must match the when branches and the serializers slots. Every
         * element is optional.
         */
        override val descriptor = jn4("de.talnolor.hci.model.HCIJourneyGroup", this, 6).apply {
            addElement("grpItemL", true)
            addElement("grpL", true)
            addElement("msgL", true)
            addElement("icoX", true)
            addElement("name", true)
            addElement("type", true)
        }

        override fun childSerializers(): Array<k23<*>> {
            return arrayOf(
                serializers[0]!!,
                qj(
                  JourneyGroup.JourneyGroupSerializer),
                serializers[2]!!,
                dv2.nullable,
                e16.nullable,
                serializers[5]!!
            )
        }

        override fun deserialize(decoder: m91): JourneyGroup {
            val desc = descriptor
            var groupItems: List<JourneyGroupItem>? = null
            var groups: List<JourneyGroup>? = null
            var messages: List<HCIMessage>? = null
            var icon: Int? = null
            var name: String? = null
            // Stays null when "type" is absent, and the constructor call below turns that into
            // ROOT.
            var type: JourneyGroupType? = null

            val cd = decoder.beginStructure(desc)
            if (cd.decodeSequentially()) {
                groupItems = cd.decodeSerializableElement(desc, 0, serializers[0] as k23<List<JourneyGroupItem>>, null)
                // Groups nest recursively through the same serializer.
                groups = cd.decodeSerializableElement(desc, 1, qj(
                  JourneyGroupSerializer), null)
                messages = cd.decodeSerializableElement(desc, 2, serializers[2] as k23<List<HCIMessage>>, null)
                icon = cd.decodeNullableSerializableElement(desc, 3, dv2, null)
                name = cd.decodeNullableSerializableElement(desc, 4, e16, null)
                type = cd.decodeSerializableElement(desc, 5, serializers[5] as k23<JourneyGroupType>, null)
            } else {
                loop@ while (true) {
                    // -1 ends the object, and an index outside 0..5 is rejected.
                    val i = cd.decodeElementIndex(desc)
                    when (i) {
                        -1 -> break@loop
                        0 /* groupItems */ -> groupItems = cd.decodeSerializableElement(desc, 0, serializers[0] as k23<List<JourneyGroupItem>>, groupItems)
                        1 /* groups */ -> groups = cd.decodeSerializableElement(desc, 1, qj(
                          JourneyGroupSerializer), groups)
                        2 /* messages */ -> messages = cd.decodeSerializableElement(desc, 2, serializers[2] as k23<List<HCIMessage>>, messages)
                        3 /* icon */ -> icon = cd.decodeNullableSerializableElement(desc, 3, dv2, icon)
                        4 /* name */ -> name = cd.decodeNullableSerializableElement(desc, 4, e16, name)
                        5 /* type */ -> type = cd.decodeSerializableElement(desc, 5, serializers[5] as k23<JourneyGroupType>, type)
                        else -> throw np6(i)
                    }
                }
            }
            cd.endStructure(desc)

            // Absent lists become empty and an absent type becomes ROOT, matching the constructor
            // defaults. icon and name stay null.
            return JourneyGroup(
                groupItems ?: listOf(),
                groups ?: listOf(),
                messages ?: listOf(),
                icon,
                name,
                type ?: JourneyGroupType.ROOT
            )
        }

        override fun serialize(encoder: xr1, value: JourneyGroup) {
            val desc = descriptor
            val cd = encoder.beginStructure(desc)
            // Each element equal to its default is omitted unless cd.shouldEncodeElementDefault(desc, index) is true. That
            // default is an empty list, null, or ROOT for type.
            if (cd.shouldEncodeElementDefault(desc, 0)
                || value.groupItems != listOf<JourneyGroupItem>()
            ) {
                cd.encodeSerializableElement(desc, 0, serializers[0] as k23<List<JourneyGroupItem>>, value.groupItems)
            }
            if (cd.shouldEncodeElementDefault(desc, 1)
                || value.groups != listOf<JourneyGroup>()
            ) {
                cd.encodeSerializableElement(desc, 1, qj(
                  JourneyGroupSerializer), value.groups)
            }
            if (cd.shouldEncodeElementDefault(desc, 2)
                || value.messages != listOf<HCIMessage>()
            ) {
                cd.encodeSerializableElement(desc, 2, serializers[2] as k23<List<HCIMessage>>, value.messages)
            }
            if (cd.shouldEncodeElementDefault(desc, 3)
                || value.icon != null
            ) {
                cd.encodeNullableSerializableElement(desc, 3, dv2, value.icon)
            }
            if (cd.shouldEncodeElementDefault(desc, 4)
                || value.name != null
            ) {
                cd.encodeNullableSerializableElement(desc, 4, e16, value.name)
            }
            if (cd.shouldEncodeElementDefault(desc, 5)
                || value.type != JourneyGroupType.ROOT
            ) {
                cd.encodeSerializableElement(
                  desc,
                  5,
                  serializers[5] as k23<JourneyGroupType>,
                  value.type
                )
            }
            cd.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : kotlinx.serialization.KSerializer<JourneyGroup> by JourneyGroupSerializer
}
