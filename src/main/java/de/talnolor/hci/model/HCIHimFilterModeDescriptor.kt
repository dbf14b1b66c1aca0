/*
 * Supplies a KSerializer for HCIHimFilterMode when invoked, built by createAnnotatedEnumSerializer
 * from the enum's serial name, its values, three names and three null annotation entries.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer

class HCIHimFilterModeDescriptor : Function0<KSerializer<HCIHimFilterMode>> {
        companion object {
            val instance: HCIHimFilterModeDescriptor = HCIHimFilterModeDescriptor()
        }
        override operator fun invoke() = createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIHimFilterMode", HCIHimFilterMode.values(), arrayOf<String?>("BIT", "EXC", "INC"), arrayOfNulls<Array<Annotation>>(3), null)
    }
