package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIRole constants that the callers name, each sent under its own name.
 */
enum class Role {
    U;

    companion object {
        private val cachedSerializer: KSerializer<Role> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIRole", values(), arrayOf("U"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<Role> = cachedSerializer
    }
}
