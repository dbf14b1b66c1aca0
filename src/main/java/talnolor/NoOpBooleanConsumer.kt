/*
 * Boolean callback that ignores its argument and does nothing.
 */
package talnolor

object NoOpBooleanConsumer : (Boolean) -> Unit { override fun invoke(value: Boolean) {} }
