/*
 * Supplies a serializer for HCIReferencedJourneyType each time it is invoked. It is built by
 * createAnnotatedEnumSerializer from the enum's values, 19 serial name strings and an array of 19
 * nulls.
 */
package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * Builds the enum serializer for HCIReferencedJourneyType.
 */
object ReferencedJourneyTypeDescriptorFactory : Function0<KSerializer<HCIReferencedJourneyType>> {

    /**
     * The name strings are matched to HCIReferencedJourneyType.values() by position, so the enum's
     * declaration order and this list must stay aligned. arrayOfNulls(19) supplies one null per
     * entry, and each call builds a new serializer.
     */
    override fun invoke(): KSerializer<HCIReferencedJourneyType> = createAnnotatedEnumSerializer(
        "de.talnolor.hci.model.HCIReferencedJourneyType",
        HCIReferencedJourneyType.values(),
        arrayOf(
            "DEFAULT", "DEFAULT_R", "HAT_ENTLASTUNG", "HAT_ERSATZFAHRT", "HAT_FORTFUEHRUNG",
            "HAT_FORTFUEHRUNG_DURCH_ZUSAMMENFUEHRUNG", "HAT_FORTFUEHRUNG_VON_TRENNUNG", "HAT_TRENNUNG",
            "HAT_VERSTAERKERFAHRT", "HAT_ZUSAMMENFUEHRUNG", "IST_ENTLASTUNG", "IST_ERSATZFAHRT", "IST_FORTFUEHRUNG",
            "IST_FORTFUEHRUNG_DURCH_ZUSAMMENFUEHRUNG", "IST_FORTFUEHRUNG_VON_TRENNUNG", "IST_TRENNUNG",
            "IST_VERSTAERKERFAHRT", "IST_ZUSAMMENFUEHRUNG", "UNDEF"
        ),
        arrayOfNulls(19),
        null
    )
}
