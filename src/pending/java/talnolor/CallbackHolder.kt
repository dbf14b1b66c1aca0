/*
 * Sealed holder of an optional callback that invokeCallback runs when set; subclasses bind to a
 * CallbackTarget.
 */
package talnolor

sealed class CallbackHolder {

    open var callback: (() -> Unit)? = null

    abstract fun onBind(target: CallbackTarget)

    fun invokeCallback() {
        callback?.invoke()
    }
}
