package talnolor

/**
 * The display state of a library dialog ([BaseDialogFragment.state]); a dialog starts in its default state.
 */
enum class ScreenState {
    DEFAULT;

    companion object {
        @JvmStatic
        fun defaultState(): ScreenState = DEFAULT
    }
}
