package talnolor

/**
 * A bundled configuration resource could not be read or parsed; [cause] holds the failure.
 */
class ResourceLoadException(cause: Throwable) : RuntimeException(cause)
