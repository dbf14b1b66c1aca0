package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIAuthType constants that the callers name, each sent under its own name.
 */
enum class AuthType {
    AID, HASH;

    companion object {
        private val cachedSerializer: KSerializer<AuthType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIAuthType", values(), arrayOf("AID", "HASH"), arrayOf(null, null), null)
        }

        fun serializer(): KSerializer<AuthType> = cachedSerializer

        /** The constant of the configured name ("AID", "HASH"); an unknown name is refused. */
        fun fromValue(value: String): AuthType = valueOf(value)
    }
}
