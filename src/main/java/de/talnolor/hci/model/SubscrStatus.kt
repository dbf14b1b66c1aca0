package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCISubscrStatus constants that the callers name, each sent under its own name.
 */
enum class SubscrStatus {
    NONE, ACTIVE, DEACTIVATED_BY_USER, END_OF_MONITORING, EXPIRED, INVALID, MONITORING, NOT_MATCHING, SNOOZED_TODAY;

    companion object {
        private val cachedSerializer: KSerializer<SubscrStatus> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCISubscrStatus", values(), arrayOf(), arrayOf(), null)
        }

        fun serializer(): KSerializer<SubscrStatus> = cachedSerializer
    }
}
