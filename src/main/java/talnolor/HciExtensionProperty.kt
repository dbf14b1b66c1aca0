package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl
import kotlin.reflect.KProperty

/**
 * A delegated property whose value is read from [backingProperty] and passed through [convertValue].
 * If [extension] is part of [extensions], the current backing value must be convertible;
 * otherwise the backing property is set to [default].
 *
 * @param backingProperty The property holding the stored value.
 * @param default The value written to the backing property if the HCI extension is not active.
 * @param extensions The active HCI extensions.
 * @param convertValue Converts the value stored in the backing property; throws if the value is not available.
 */
class HciExtensionProperty<T>(
    val backingProperty: MutablePropertyReference0Impl,
    default: T,
    extension: String?,
    val extensions: Array<String>,
    val convertValue: (Any?) -> T
) {

    /**
     * Runs once at construction. If extension is active, an unconvertible stored value fails with
     * IllegalArgumentException. Otherwise, including a null extension, default overwrites the
     * stored value.
     */
    init {
        if (extension in extensions)
            try {
                convertValue(backingProperty.get())
            } catch (e: Exception) {
                throw IllegalArgumentException("Illegal value ${backingProperty.get()} for ${backingProperty.name} when HCI extension $extension is active")
            }
        else backingProperty.set(default)
    }

    /**
     * Converts on every read, so later writes to the backing property are seen. Failure becomes
     * IllegalStateException naming the extensions.
     */
    operator fun getValue(thisRef: Any, property: KProperty<*>): T {
        return try {
            convertValue(backingProperty.get())
        } catch (e: Exception) {
            throw IllegalStateException("${property.name} is only available for HCI extensions ${extensions.joinToString()}")
        }
    }

    /** Writes go to the backing property, as reads come from it (the models declare these properties as var). */
    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        backingProperty.set(value)
    }
}
