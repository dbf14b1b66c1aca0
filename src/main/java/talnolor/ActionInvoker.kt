/*
 * Wraps a no-argument action as a Boolean callback that ignores its Boolean.
 */
package talnolor

class ActionInvoker(
    @JvmField val action: Function0<Unit>

) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        action.invoke()
    }
}
