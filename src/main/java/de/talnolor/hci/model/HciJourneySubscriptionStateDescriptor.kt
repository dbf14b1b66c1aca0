package de.talnolor.hci.model

import talnolor.aa2
import talnolor.createAnnotatedEnumSerializer

/**
 * Three codes, each paired by position with one null annotation slot.
 */
object HciJourneySubscriptionStateDescriptor : aa2<Any?> {
    override fun invoke(): Any? {
        return createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIJourneySubscriptionState", HciJourneySubscriptionState.values(), arrayOf("F", "N", "U"), arrayOf<Array<Annotation>?>(null, null, null), null);
    }
}
