/*
 * Chooses a ClassValue-backed or a map-backed cache, in both plain and suspend forms, depending on
 * whether java.lang.ClassValue can be loaded.
 */
package talnolor

/**
 * Probed once when the file is first loaded; any Throwable counts as unavailable.
 */
private val classValueAvailable = try {
    Class.forName("java.lang.ClassValue")
    true
} catch (ignore: Throwable) {
    false
}

fun <T : Any, K : Any> createCache(createValue: (T) -> K): ValueCache<T, K>  =
    if (classValueAvailable) ClassValueBackedCache(createValue) else MapBackedCache(createValue)

fun <T : Any, K : Any> createSuspendCache(createValue: suspend (T) -> K): SuspendValueCache<T, K>  =
    if (classValueAvailable) ClassValueBackedSuspendCache(createValue) else MapBackedSuspendCache(createValue)
