/*
 * Builds an enum serializer named HCITariffUsage over the UsageFilter constants, pairing them by
 * position with ANY, MULTI, ONEWAY, PERIOD, POSTPAID, RETURN, SUBSCR and WITH_PERIOD.
 */
package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

object HCITariffUsageLambda: Function0<KSerializer<*>> {
    override fun invoke(): KSerializer<*> =
        createAnnotatedEnumSerializer("de.talnolor.hci.model.HCITariffUsage", UsageFilter.values(), arrayOf("ANY", "MULTI", "ONEWAY", "PERIOD", "POSTPAID", "RETURN", "SUBSCR", "WITH_PERIOD"), arrayOf(null, null, null, null, null, null, null, null), null)
}
