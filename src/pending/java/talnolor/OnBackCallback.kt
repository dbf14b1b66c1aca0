/*
 * Holds a back handler's enabled flag, a change callback run on each setEnabled, and cancellables
 * that cancelAll cancels; subclasses handle the back press and may react to back start, progress
 * and cancel.
 */
package talnolor

import java.util.concurrent.CopyOnWriteArrayList

abstract class OnBackCallback(
    private var mEnabled: Boolean
) {
    var mCallback: Lambda0? = null
    /**
     * Copy-on-write, so cancelAll can iterate while cancellables are added or removed
     * concurrently.
     */
    private val mCancellables = CopyOnWriteArrayList<Cancellable>()

    /**
     * Handle the back button being pressed.
     */
    abstract fun handleOnBackPressed()

    open fun onBackStarted(backEvent: BackEventCompat) { }

    open fun onBackProgressed(backEvent: BackEventCompat) { }

    open fun onBackCancelled() { }

    fun addCallback(cancellable: Cancellable) {
        mCancellables.add(cancellable)
    }

    fun getCallback(): Lambda0?  {
        return mCallback
    }

    fun isEnabled(): Boolean {
        return mEnabled
    }

    fun cancelAll() {
        for (cancellable: Cancellable in mCancellables) {
            cancellable.cancel()
        }
    }

    fun removeCallback(cancellable: Cancellable) {
        mCancellables.remove(cancellable)
    }

    fun setEnabled(enabled: Boolean) {
        mEnabled = enabled
        // Runs even when the flag is unchanged.
        mCallback?.invoke()
    }

    fun setCallback(c: Lambda0?) {
        mCallback = c
    }
}
