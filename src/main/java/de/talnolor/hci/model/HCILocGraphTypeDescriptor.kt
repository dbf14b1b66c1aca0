/*
 * Supplies a KSerializer for HCILocGraphType when invoked, built by createAnnotatedEnumSerializer
 * from the enum's serial name, its values, two names and two null annotation entries.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer

class HCILocGraphTypeDescriptor : Function0<KSerializer<HCILocGraphType>> {
        companion object {
            val instance: HCILocGraphTypeDescriptor = HCILocGraphTypeDescriptor()
        }
        override operator fun invoke() = createAnnotatedEnumSerializer("de.talnolor.hci.model.HCILocGraphType", HCILocGraphType.values(), arrayOf<String?>("RT_CORRIDOR", "RT_GRAPH"), arrayOfNulls<Array<Annotation>>(2), null)
    }
