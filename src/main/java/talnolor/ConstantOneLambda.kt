package talnolor

/**
 * Lambda returning constant value `1`
 */
object ConstantOneLambda : Function0<Any> {
    /**
     * Always returns 1, boxed as Any.
     */
    override fun invoke(): Any {
        return 1
    }
}
