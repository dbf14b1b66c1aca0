/*
 * A singleton one-argument function that returns its argument unchanged, null included.
 */
package talnolor

object IdentityLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return p1
    }
}
