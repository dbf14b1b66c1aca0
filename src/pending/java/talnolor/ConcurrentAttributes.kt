/*
 * Attribute store on a ConcurrentHashMap where concurrent misses may each run block, but
 * putIfAbsent makes callers return the value stored first.
 */
package talnolor

import java.util.concurrent.ConcurrentHashMap
import io.ktor.util.AttributeKey

class ConcurrentAttributes: AttributeStore() {
    override val attributes = ConcurrentHashMap<AttributeKey<*>, Any>()

    override fun <T : Any> computeIfAbsent(key: AttributeKey<T>, block: () -> T): T {
        return (attributes[key] ?: run {
            val computedValue = block()
            attributes.putIfAbsent(key, computedValue) ?: computedValue
        }) as T
    }
}
