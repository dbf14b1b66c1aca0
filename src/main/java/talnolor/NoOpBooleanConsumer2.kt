/*
 * A singleton Boolean callback that ignores its argument and does nothing.
 */
package talnolor

object NoOpBooleanConsumer2 : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        
    }
}
