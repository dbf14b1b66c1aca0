/*
 * Supplies a KSerializer for HCIHimMessageBaseType when invoked, built by
 * createAnnotatedEnumSerializer from the enum's serial name, its values, three names and three
 * null annotation entries; instance holds one shared object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer

class HCIHimMessageBaseTypeDescriptor : Function0<KSerializer<HCIHimMessageBaseType>> {
        companion object {
            val instance: HCIHimMessageBaseTypeDescriptor = HCIHimMessageBaseTypeDescriptor()
        }
        override operator fun invoke() = createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIHimMessageBaseType", HCIHimMessageBaseType.values(), arrayOf<String?>("GLOBAL", "INFRASTRUCTURE", "UNDEF"), arrayOfNulls<Array<Annotation>>(3), null)
    }
