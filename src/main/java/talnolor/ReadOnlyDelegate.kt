/*
 * Interface whose default getValue ignores property and returns value unchanged.
 */
package talnolor

import kotlin.reflect.KProperty

interface ReadOnlyDelegate {
    fun getValue(property: KProperty<*>, value: Any?): Any? = value
}
