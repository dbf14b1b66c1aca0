/*
 * Pairs a platform text input service with an atomically swappable slot for the current session.
 */
package talnolor

import java.util.concurrent.atomic.AtomicReference
import androidx.compose.ui.text.input.PlatformTextInputService

open class TextInputHolder(
    @JvmField val platformTextInputService: PlatformTextInputService
) {

    @JvmField
    val currentSession = AtomicReference<Any?>(null)

}
