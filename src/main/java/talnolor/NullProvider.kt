package talnolor

/** [Function0] that always returns null */
object NullProvider : () -> Any? {
    /**
     * Single shared object, so every caller gets the same provider.
     */
    override fun invoke(): Any? = null
}
