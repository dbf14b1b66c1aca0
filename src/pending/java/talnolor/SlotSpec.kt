/*
 * Holds a value with its content functions and takes its default content from SlotDefaults when it
 * is created.
 */
package talnolor

private class SlotSpec(
    override val value: Any?,
    override val content: DualSourceFunction,
    override val optionalContent: DualSourceFunction? = null) : PaymentCallbacks {
    override val defaultContent: DualSourceFunction = SlotDefaults.content()
}
