/*
 * Supplies, as a zero-argument function object, the KSerializer for CoordType. It is built by
 * createAnnotatedEnumSerializer from the serial name "de.talnolor.hci.model.HCICoordType", the
 * enum values and four listed names.
 */
@file:OptIn(InternalSerializationApi::class)

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer
import kotlin.jvm.internal.Lambda

object CoordTypeDescriptorLambda : Lambda<KSerializer<CoordType>>(0), () -> KSerializer<CoordType> {
    override fun invoke(): KSerializer<CoordType> = createAnnotatedEnumSerializer("de.talnolor.hci.model.HCICoordType", CoordType.values(), arrayOf("FLAT", "HAFASGEO", "PLANAR", "WGS84"), arrayOf(null, null, null, null), null)
}
