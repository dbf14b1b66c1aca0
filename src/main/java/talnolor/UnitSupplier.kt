package talnolor

/**
 * Shared no-op callback; invoking it has no effect.
 */
object UnitSupplier : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
