package talnolor

import java.util.concurrent.atomic.AtomicReference

open class TextInputHolder(
    @JvmField val platformTextInputService: PlatformTextInputService
) {

    /**
     * Starts empty. An AtomicReference lets the session be read and replaced atomically.
     */
    @JvmField
    val currentSession = AtomicReference<Any?>(null)

}
