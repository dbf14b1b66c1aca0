/*
 * Wraps a scroll-delta callback in a ScrollConsumerImpl, returned as a ScrollConsumer.
 */
package talnolor

abstract class ScrollConsumerFactory {
    companion object {
        fun createScrollConsumer(consumeScrollDelta: (Float) -> Unit): ScrollConsumer {
            return ScrollConsumerImpl(consumeScrollDelta)
        }
    }
}
