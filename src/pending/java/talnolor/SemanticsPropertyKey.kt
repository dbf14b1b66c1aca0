package talnolor

import kotlin.reflect.KProperty

/**
 * A key used to define semantics properties.
 *
 * @param mergePolicy combines the parent's property value with the child's property value;
 * by default the parent's value wins unless it is `null`.
 */
class SemanticsPropertyKey<T>(
    val name: String,
    private val mergePolicy: (T?, T?) -> T? = { parentValue, childValue -> parentValue ?: childValue }
) {

    // Delegated setter: assigning the property stores the value, null included, under this key.
    operator fun setValue(thisRef: SemanticsScope, property: KProperty<*>, value: T?) {
        thisRef.set(this, value)
    }

    // The policy may return null even for a non-null parent.
    fun merge(parentValue: T, childValue: T?): T? {
        return mergePolicy(parentValue, childValue)
    }

    override fun toString(): String {
        return "SemanticsPropertyKey: $name"
    }
}
