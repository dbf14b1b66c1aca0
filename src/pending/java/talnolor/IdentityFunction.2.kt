package talnolor

/**
 * Returns its argument unchanged, null included, from one shared instance.
 */
internal object IdentityFunction : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return p1
    }
}
