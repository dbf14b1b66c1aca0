/*
 * Declares a store of values keyed by AttributeKey; getOrThrow builds on find and turns a missing
 * or null value into an IllegalStateException that names the key.
 */
package talnolor

import io.ktor.util.AttributeKey

interface Registry {

    fun getOrThrow(key: AttributeKey): Any {
        return find(key) ?: throw IllegalStateException("No instance for key $key")
    }

    operator fun get(key: AttributeKey): Any?
    fun find(key: AttributeKey): Any?
    fun put(key: AttributeKey, value: Any?)
    fun remove(key: AttributeKey)
    fun contains(key: AttributeKey): Boolean
    fun getOrPut(key: AttributeKey, defaultValue: () -> Any): Any
    fun keys(): List<AttributeKey>

}
