/*
 * Each call to invoke builds the TariffRequestType serializer named
 * "de.talnolor.hci.model.HCITariffRequestType" from values(), the four names DB-PE, DB-VERBUND,
 * FULL and MIN, and four nulls.
 */
package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer

public object TariffRequestTypeNames: Function0<KSerializer<TariffRequestType>> {
    public override operator fun invoke(): KSerializer<TariffRequestType> =
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCITariffRequestType", TariffRequestType.values(), arrayOf(
                    "DB-PE",
                    "DB-VERBUND",
                    "FULL",
                    "MIN"), arrayOf(null, null, null, null), null)
}
