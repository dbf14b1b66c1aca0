package talnolor

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The fragment version of [LoadingDialog], shown with a delay so that short operations never flash
 * it. Ending the loading before the delay is up cancels the pending show.
 */
class LoadingDialog2 : DialogFragment() {

    private val handler = Handler(Looper.getMainLooper())
    private var pendingShow: Runnable? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        LoadingDialog(requireContext()).apply {
            messageView.text = requireArguments().getString(ARG_MESSAGE)
        }

    /** Shows the dialog after [delayMillis], unless the loading ends first. */
    fun showDelayed(fragmentManager: FragmentManager, tag: String?, delayMillis: Long) {
        cancelPendingShow()
        val show = Runnable {
            pendingShow = null
            // A manager that has saved its state (or is gone) can no longer show the dialog.
            if (!fragmentManager.isStateSaved && !fragmentManager.isDestroyed && !isAdded) {
                show(fragmentManager, tag)
            }
        }
        pendingShow = show
        handler.postDelayed(show, delayMillis)
    }

    fun show(fragmentManager: FragmentManager, tag: String?, delayMillis: Long) =
        showDelayed(fragmentManager, tag, delayMillis)

    /** Ends the loading: a pending show is cancelled and a shown dialog is dismissed. */
    fun hideLoading() {
        cancelPendingShow()
        if (isAdded) dismissAllowingStateLoss()
    }

    fun hide() = hideLoading()

    /** The callers end the loading with dismiss() (ConnectionActionHandlers), often before the delayed show ran. */
    override fun dismiss() = hideLoading()

    fun onLoadingFinished() = hideLoading()

    fun dismissDialog() = hideLoading()

    private fun cancelPendingShow() {
        pendingShow?.let { handler.removeCallbacks(it) }
        pendingShow = null
    }

    companion object {
        private const val ARG_MESSAGE = "LoadingDialog2.ARG_MESSAGE"

        @JvmStatic
        fun newInstance(message: String): LoadingDialog2 = LoadingDialog2().apply {
            arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
        }

        @JvmStatic
        fun create(message: String): LoadingDialog2 = newInstance(message)
    }
}
