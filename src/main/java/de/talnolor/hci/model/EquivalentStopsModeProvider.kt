/*
 * Builds, on each invoke call, the serializer for HCIHimMatchMatchEquivalentStopsMode from the
 * enum's constants and their serial names.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * Builds the serializer for [HCIHimMatchMatchEquivalentStopsMode].
 */
object EquivalentStopsModeProvider : Function0<KSerializer<*>> {
    override fun invoke(): KSerializer<*> {
        // The null annotation array is sized to the five listed names, so a new constant needs an
        // entry in both arrays.
        return createAnnotatedEnumSerializer(
            "de.talnolor.hci.model.HCIHimMatchMatchEquivalentStopsMode",
            HCIHimMatchMatchEquivalentStopsMode.values(),
            arrayOf<String?>("ALWAYS","CONFIG","NEVER","NOT_MATCHED","NO_STOP"),
            arrayOfNulls<Array<Annotation>?>(5),
            null
        )
    }
}
