/*
 * Supplies a Compose state that turns true once EmojiCompat has loaded its font. The state is
 * created at construction if EmojiCompat is configured, otherwise on the first request; until then
 * a not-loaded state is returned and not cached.
 */
package talnolor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.emoji2.text.EmojiCompat

/**
 * Provides a state telling whether the emoji font of [EmojiCompat] has been loaded.
 */
class EmojiStatusProvider : EmojiStatusDelegate {
    private var emojiState: State<Boolean>? = if (EmojiCompat.isConfigured()) {
        createEmojiState()
    } else {
        null
    }

    override fun getEmojiState(): State<Boolean> {
        return emojiState ?: if (EmojiCompat.isConfigured()) {
            createEmojiState().also { emojiState = it }
        } else {
            EmojiStatus.notLoadedState()
        }
    }

    private fun createEmojiState(): State<Boolean> {
        val emojiCompat = EmojiCompat.get()
        // An already loaded font gets a fixed true state; otherwise a false state is returned and
        // the init callback flips it.
        return if (emojiCompat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            FixedBooleanState(true)
        } else {
            mutableStateOf(false).also {
                emojiCompat.registerInitCallback(EmojiInitCallback(it, this))
            }
        }
    }

    class EmojiInitCallback(
        private val holder: MutableState<Boolean>,
        private val provider: EmojiStatusProvider
    ) : EmojiCompat.InitCallback() {
        override fun onInitialized() {
            holder.value = true
            // Later requests get the fixed state; after a failure they get the not-loaded state,
            // while a state already handed out stays false.
            provider.emojiState = FixedBooleanState(true)
        }

        override fun onFailed(throwable: Throwable?) {
            provider.emojiState = EmojiStatus.notLoadedState()
        }
    }
}
