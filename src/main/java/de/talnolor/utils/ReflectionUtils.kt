@file:JvmName("ReflectionUtils")

package de.talnolor.utils

import java.lang.reflect.Field

/** The class of this name, or null if it cannot be loaded. */
fun tryGetClass(className: String): Class<*>? = try {
    Class.forName(className)
} catch (e: ClassNotFoundException) {
    null
} catch (e: LinkageError) {
    null
}

/** The field's value on [obj] (null for a static field), or null if it cannot be read. */
fun Field.tryGetValue(obj: Any?): Any? = try {
    isAccessible = true
    get(obj)
} catch (e: Exception) {
    null
}
