package talnolor

/**
 * Reset state holding boolean.
 */
class ResetFlagAction(private val state: ValueHolder2) : () -> Unit{
    /**
     * Only ever sets false, so repeated calls leave the flag false.
     */
    override fun invoke() {
        state.value = false
    }
}
