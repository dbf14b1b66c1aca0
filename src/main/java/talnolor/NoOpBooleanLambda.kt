package talnolor

/**
 * Lambda that ignores the boolean it receives.
 */
class NoOpBooleanLambda : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
    }

    companion object {
        /**
         * The lambda holds no state, so one shared instance serves every caller.
         */
        val instance = NoOpBooleanLambda()
    }
}
