/*
 * When invoked, passes TimeType.Now and the value read from the holder to the callback.
 */
package talnolor

class TimeNowCallback(
    private val callback: (TimeType, Long) -> Unit, private val holder: ValueHolder2
) :
    () -> Unit {
    override fun invoke() = callback(TimeType.Now, fromHolder(holder))
}
