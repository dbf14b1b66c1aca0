/*
 * Calls Throwable.addSuppressed through reflection, looked up once and lazily, and does nothing
 * when that method is unavailable.
 */
package talnolor

import java.lang.reflect.Method

private val addSuppressedMethod: Method? by lazy {
    try {
        Throwable::class.java.getMethod("addSuppressed", Throwable::class.java)
    } catch (e: Throwable) {
        null
    }
}

fun Throwable.addSuppressed(other: Throwable) {
    addSuppressedMethod?.invoke(this, other)
}
