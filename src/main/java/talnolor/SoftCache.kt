/*
 * Holds one value behind a soft reference. getOrCreate runs the factory again whenever the value
 * was collected or was null.
 */
package talnolor

import java.lang.ref.SoftReference

class SoftCache {

    @Volatile
    private var reference: SoftReference<Any?> = SoftReference(null)

    @Synchronized
    fun getOrCreate(factory: () -> Any?): Any? {
        val value = reference.get()
        if (value != null) {
            return value
        }
        val created = factory()
        reference = SoftReference(created)
        return created
    }
}
