package talnolor

import io.ktor.util.AttributeKey

/**
 * Basic AttributeStore implementation using an internal HashMap
 */
class AttributeMap : AttributeStore() {
    private val attributes: MutableMap<AttributeKey<out Any>, Any> = HashMap()

    /**
     * The unchecked cast assumes the value under a key always has that key's type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> computeIfAbsent(key: AttributeKey<out T>, block: () -> T): T {
        // Values are non-null, so any present key returns early and block is never called.
        getAttributeMap()[key]?.let { return it as T }
        val value = block()
        // a value stored in the meantime wins over the computed one
        val previous = getAttributeMap()[key]
        if (previous == null) getAttributeMap()[key] = value
        return (previous ?: value) as T
    }

    override fun getAttributeMap(): MutableMap<AttributeKey<out Any>, Any> {
        return attributes
    }
}
