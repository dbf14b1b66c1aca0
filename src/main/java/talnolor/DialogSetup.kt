package talnolor

/**
 * How a [BaseDialogFragment] behaves, given once in its initializer through [BaseDialogFragment.setup]:
 * [DEFAULT] is a dialog the user can cancel (back, or a touch outside).
 */
class DialogSetup(val cancelable: Boolean) {

    class Builder(private val cancelable: Boolean) {
        fun build(): DialogSetup = DialogSetup(cancelable)
    }

    companion object {
        @JvmField
        val DEFAULT: Builder = Builder(cancelable = true)
    }
}
