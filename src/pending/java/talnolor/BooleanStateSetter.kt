/*
 * Callable that writes each Boolean it receives into the wrapped holder through setValue.
 */
package talnolor

class BooleanStateSetter(private val state: ValueHolder2<Boolean>):(Boolean)->Unit {
    override fun invoke(value: Boolean) {
        state.setValue(value)
    }

}
