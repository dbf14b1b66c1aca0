package de.talnolor.hci.model

import talnolor.aa2
import talnolor.k23
import talnolor.createAnnotatedEnumSerializer

/**
 * The four names are paired by position with TariffRequestType.values(). The null array keeps the
 * same length of four.
 */
public object TariffRequestTypeNames: aa2<k23<TariffRequestType>> {
    public override operator fun invoke(): k23<TariffRequestType> =
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCITariffRequestType", TariffRequestType.values(), arrayOf(
                    "DB-PE",
                    "DB-VERBUND",
                    "FULL",
                    "MIN"), arrayOf(null, null, null, null), null)
}
