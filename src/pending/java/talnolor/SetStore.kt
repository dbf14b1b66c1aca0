/*
 * Holds one shared CoroutineScopeHolder, created once through
 * ComposeStateHelper.createStateFactory from an initializer that always returns null.
 */
package talnolor

import kotlin.jvm.internal.Lambda

abstract class SetStore {
    companion object {
        private val sharedStore: CoroutineScopeHolder =
            ComposeStateHelper.createStateFactory(SharedStoreInitializer)

        fun getSharedStore(): CoroutineScopeHolder = sharedStore

        object SharedStoreInitializer : Lambda<Set<Any>?>(0), () -> Set<Any>? {
            override fun invoke(): Set<Any>? = null
        }
    }
}
