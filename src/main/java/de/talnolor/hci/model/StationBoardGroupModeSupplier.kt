/*
 * When invoked, builds an enum serializer named HCIStationBoardGroupMode from
 * StationBoardGroupMode.values(), five serial names and five null entries.
 */
package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer
import kotlin.jvm.internal.Lambda

object StationBoardGroupModeSupplier : Lambda<Any?>(0), Function0<Any?>
{
    override fun invoke(): Any?
    {
        return createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIStationBoardGroupMode", StationBoardGroupMode.values(), arrayOf("NONE", "PLTF", "PROD", "STOP", "TIME"), arrayOfNulls(5), null)
    }
}
