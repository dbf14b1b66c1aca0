package de.talnolor.hci.model

import talnolor.dv2
import talnolor.jn4
import talnolor.fl5
import talnolor.k23
import talnolor.m91
import talnolor.np6
import talnolor.sb2
import talnolor.uk5
import talnolor.xr1
import talnolor.throwMissingFieldException

/**
 * No field has a default here: locX and ppIdx are both required, and the only constructor takes
 * the seen mask.
 */
@fl5
class HCIPolyPointLocationRef(
    seen: Int,
    val locX: Int,
    val ppIdx: Int,
) {
    init {
        // Both fields are required: fails if one of them was not read
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, HCIPolyPointLocationRefSerializer.descriptor)
        }
    }

    object HCIPolyPointLocationRefSerializer : sb2<HCIPolyPointLocationRef> {
        override val descriptor: uk5 = jn4("de.talnolor.hci.model.HCIPolyPointLocationRef", this, 2)
            .apply {
                addElement("locX", false)
                addElement("ppIdx", false)
            }

        override fun childSerializers(): Array<k23<*>> {
            val a0 = dv2
            val a1 = dv2
            return arrayOf(
                a0, a1
            )
        }

        override fun deserialize(
            decoder: m91
        ): HCIPolyPointLocationRef {
            val desc = descriptor
            val p = decoder.beginStructure(desc)
            var t0 = 0
            var t1 = 0
            var u = 0
            if (p.decodeSequentially()) {
                t0 = p.decodeIntElement(desc, 0)
                t1 = p.decodeIntElement(desc, 1)
                // The sequential read sets both bits: 3 = 0x1 | 0x2, so the init check passes.
                u = 3
            } else {
                loop@ while (true) {
                    when (val index = p.decodeElementIndex(desc)) {
                        -1 -> break@loop
                        0 -> {
                            t0 = p.decodeIntElement(desc, 0)
                            u = u or 0x1
                        }

                        1 -> {
                            t1 = p.decodeIntElement(desc, 1)
                            u = u or 0x2
                        }

                        else -> throw np6(index)
                    }
                }
            }
            p.endStructure(desc)
            return HCIPolyPointLocationRef(
                u, t0, t1
            )
        }

        override fun serialize(
            encoder: xr1,
            value: HCIPolyPointLocationRef
        ) {
            val desc = descriptor
            @Suppress("NAME_SHADOWING") val encoder = encoder.beginStructure(desc)
            // Both fields are written unconditionally, since reading requires both.
            encoder.encodeIntElement(desc, 0, value.locX)
            encoder.encodeIntElement(desc, 1, value.ppIdx)
            encoder.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): k23<HCIPolyPointLocationRef> = HCIPolyPointLocationRefSerializer
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : kotlinx.serialization.KSerializer<HCIPolyPointLocationRef> by HCIPolyPointLocationRefSerializer
}
