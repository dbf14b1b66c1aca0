/*
 * A function object that ignores its argument and always returns null.
 */
package talnolor

object NullInspector : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = null
}
