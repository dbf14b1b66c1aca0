package talnolor

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.talnolor.android.R

/**
 * Tells that the device is offline, so an alarm can't be saved now. The route alarm sheet names it
 * [NoConnectionDialog].
 */
class NoNetworkDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.haf_error_device_offline)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}

typealias NoConnectionDialog = NoNetworkDialogFragment
