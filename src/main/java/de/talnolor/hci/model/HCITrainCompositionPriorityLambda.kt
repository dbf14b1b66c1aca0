/*
 * Builds an enum serializer named HCITrainCompositionPriority over the TrainSectionType constants,
 * pairing them by position with G, I, N and T.
 */
package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

object HCITrainCompositionPriorityLambda: Function0<KSerializer<*>> {
    override fun invoke(): KSerializer<*> =
        createAnnotatedEnumSerializer("de.talnolor.hci.model.HCITrainCompositionPriority", TrainSectionType.values(), arrayOf("G", "I", "N", "T"), arrayOf(null, null, null, null), null)
}
