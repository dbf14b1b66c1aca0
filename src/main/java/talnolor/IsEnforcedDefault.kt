/*
 * Zero-argument function object whose invoke always returns true.
 */
package talnolor

class IsEnforcedDefault : () -> Boolean{
    override fun invoke(): Boolean {
        return true
    }
}
