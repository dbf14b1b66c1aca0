/*
 * Builds the serializer for HCIHimFilterType by passing its serial name, its enum entries, 23
 * serial names and an annotation array holding only nulls to the createAnnotatedEnumSerializer
 * helper.
 */
package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * Creates the enum serializer for [HCIHimFilterType].
 */
class HCIHimFilterTypeDescriptorFactory : () -> KSerializer<HCIHimFilterType> {
    /**
     * The helper is called again on every invocation, since nothing is cached in this class. The
     * name array and the annotation array are kept the same length, one slot per name, so adding
     * an entry means extending both.
     */
    override operator fun invoke(): KSerializer<HCIHimFilterType> {
        return createAnnotatedEnumSerializer(
            "de.talnolor.hci.model.HCIHimFilterType",
            HCIHimFilterType.values(),
            arrayOf(
                "ADMIN",
                "AFLD",
                "CAT",
                "CH",
                "COMP",
                "DEPT",
                "EID",
                "HIMCAT",
                "HIMID",
                "HIMTAG",
                "LINE",
                "LINEID",
                "META",
                "OPR",
                "PID",
                "PROD",
                "REG",
                "SENDER",
                "SRC",
                "STATION",
                "TRAIN",
                "TXT",
                "UIC"
            ),
            arrayOf<Array<Annotation>?>(
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            ),
            null
        )
    }

    companion object {
        /**
         * One shared factory instance for callers that need it as a function value.
         */
        val INSTANCE = HCIHimFilterTypeDescriptorFactory()
    }
}
