package talnolor

/**
 * [Function0] doing nothing
 */
object UnitProvider : () -> Unit {
    /**
     * Single shared object; calling it has no side effects.
     */
    override fun invoke() = Unit
}
