package de.talnolor.hci.model

import talnolor.e16
import talnolor.fl5
import talnolor.in4
import talnolor.jn4
import talnolor.k23
import talnolor.m91
import talnolor.np6
import talnolor.sb2
import talnolor.xr1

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
            l("lang", false)
            l("name", false)
        }

        override fun childSerializers(): Array<k23<*>> {
            return arrayOf(
                e16.a,
                e16.a
            )
        }

        override fun deserialize(decoder: m91): GroupName {
            val desc = descriptor
            var lang: String? = null
            var name: String? = null
            // bit mask of the elements read so far
            var seen: Int

            val cd = decoder.b(desc)
            // This branch reads both elements in order, so the mask is complete (3).
            if (cd.z()) {
                lang = cd.e(desc, 0)
                name = cd.e(desc, 1)
                seen = 3
            } else {
                seen = 0
                loop@ while (true) {
                    // -1 ends the object, and any other unknown index is rejected.
                    val i = cd.l(desc)
                    when (i) {
                        -1 -> break@loop
                        0 /* lang */ -> {
                            lang = cd.e(desc, 0)
                            seen = seen or 1
                        }
                        1 /* name */ -> {
                            name = cd.e(desc, 1)
                            seen = seen or 2
                        }
                        else -> throw np6(i)
                    }
                }
            }
            cd.c(desc)

            // both elements are required
            if (3 != (seen and 3)) {
                in4.b(seen, 3, descriptor)
            }
            return GroupName(
                lang!!,
                name!!
            )
        }

        override fun serialize(encoder: xr1, value: GroupName) {
            val desc = descriptor
            val cd = encoder.b(desc)
            // Both elements are always written, because neither has a default to fall back on.
            cd.B(desc, 0, value.lang)
            cd.B(desc, 1, value.name)
            cd.c(desc)
        }
    }
}
