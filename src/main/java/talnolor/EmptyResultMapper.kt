/*
 * A function object that ignores its argument and always returns null.
 */
package talnolor

/**
 * returns always Null.
 */
object EmptyResultMapper : ((Any?) -> Any?) {

    override fun invoke(input: Any?): Nothing? {
        return null
    }
}
