package talnolor

/**
 * Cache class values with [SoftCache]s.
 */
internal class ClassScopedValueCache : ClassValue<SoftCache>() {
    /**
     * ClassValue calls this lazily once per class and then caches the result.
     */
    override fun computeValue(type: Class<*>) = SoftCache()
}
