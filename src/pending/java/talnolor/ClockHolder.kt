/*
 * Keeps one static compose state created from Colors.current().
 */
package talnolor

internal abstract class ClockHolder {

    companion object {
        @JvmStatic
        val clockStore = ComposeStateHelper.createState { Colors.current() }
    }
}
