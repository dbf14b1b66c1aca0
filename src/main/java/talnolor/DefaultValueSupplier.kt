package talnolor

/**
 * A [Function0] which does nothing and returns [Unit].
 */
object DefaultValueSupplier : Function0<Unit> {

    /**
     * Has no side effects; fits wherever a no-op Unit-returning function is expected.
     */
    override fun invoke() = Unit

}
