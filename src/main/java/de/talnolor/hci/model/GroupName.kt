package de.talnolor.hci.model

import talnolor.e16
import talnolor.fl5
import talnolor.jn4
import talnolor.k23
import talnolor.m91
import talnolor.np6
import talnolor.sb2
import talnolor.xr1
import talnolor.throwMissingFieldException

@fl5
class GroupName(
  val lang: String,
  val name: String
) {
    companion object {
        fun serializer(): k23<GroupName> = GroupNameSerializer
    }

    object GroupNameSerializer : sb2<GroupName> {
        /**
         * Both elements are marked required (false), since GroupName has no defaults.
         */
        override val descriptor = jn4("de.talnolor.hci.model.HCIGroupName", this, 2).apply {
            addElement("lang", false)
            addElement("name", false)
        }

        override fun childSerializers(): Array<k23<*>> {
            return arrayOf(
                e16,
                e16
            )
        }

        override fun deserialize(decoder: m91): GroupName {
            val desc = descriptor
            var lang: String? = null
            var name: String? = null
            // bit mask of the elements read so far
            var seen: Int

            val cd = decoder.beginStructure(desc)
            // This branch reads both elements in order, so the mask is complete (3).
            if (cd.decodeSequentially()) {
                lang = cd.decodeStringElement(desc, 0)
                name = cd.decodeStringElement(desc, 1)
                seen = 3
            } else {
                seen = 0
                loop@ while (true) {
                    // -1 ends the object, and any other unknown index is rejected.
                    val i = cd.decodeElementIndex(desc)
                    when (i) {
                        -1 -> break@loop
                        0 /* lang */ -> {
                            lang = cd.decodeStringElement(desc, 0)
                            seen = seen or 1
                        }
                        1 /* name */ -> {
                            name = cd.decodeStringElement(desc, 1)
                            seen = seen or 2
                        }
                        else -> throw np6(i)
                    }
                }
            }
            cd.endStructure(desc)

            // both elements are required
            if (3 != (seen and 3)) {
                throwMissingFieldException(seen, 3, descriptor)
            }
            return GroupName(
                lang!!,
                name!!
            )
        }

        override fun serialize(encoder: xr1, value: GroupName) {
            val desc = descriptor
            val cd = encoder.beginStructure(desc)
            // Both elements are always written, because neither has a default to fall back on.
            cd.encodeStringElement(desc, 0, value.lang)
            cd.encodeStringElement(desc, 1, value.name)
            cd.endStructure(desc)
        }
    }
}
