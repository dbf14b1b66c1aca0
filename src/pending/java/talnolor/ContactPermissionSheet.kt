package talnolor

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.talnolor.android.R
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ViewUtils
import kotlinx.coroutines.launch

class ContactPermissionSheet : BottomSheetDialogFragment() {
    /**
     * Registered while the fragment is constructed, because result launchers must be registered
     * before the fragment is created.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ::onPermissionResult)
    private var allowAccessGroup: Group? = null
    private var settingsGroup: Group? = null

    override fun getTheme() = R.style.HaConTheme_BottomSheet

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.haf_view_contact_permission_learn_more, container, false)
        allowAccessGroup = view.findViewById(R.id.group_contact_permission_allow_access)
        settingsGroup = view.findViewById(R.id.group_contact_permission_access_settings)
        view.findViewById<ImageButton>(R.id.button_close_contact_permission_infos)?.setOnClickListener(::onCloseClick)
        view.findViewById<Button>(R.id.button_contact_permission_continue)?.setOnClickListener(::onContinueClick)
        view.findViewById<Button>(R.id.button_contact_permission_settings)?.setOnClickListener(::onSettingsClick)
        view.findViewById<Button>(R.id.button_contact_permission_close)?.setOnClickListener(::onCancelClick)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setOnShowListener { onDialogShow(view, it) }
    }

    private fun onCloseClick(view: View) = dismiss()

    /**
     * Runs when the dialog is shown, after layout, so the view's height is measured.
     */
    private fun onDialogShow(view: View, di: DialogInterface) {
        (dialog as? BottomSheetDialog)?.behavior?.peekHeight = view.height
    }

    /**
     * A missing READ_CONTACTS entry counts as denied. Denial swaps the allow-access prompt for the
     * settings prompt.
     */
    private fun onPermissionResult(map: Map<String, Boolean>) {
        if (map[Manifest.permission.READ_CONTACTS] == true) dismiss()
        else {
            allowAccessGroup?.let { ViewUtils.setVisible(it, false) }
            settingsGroup?.let { ViewUtils.setVisible(it, true) }
        }
    }

    private fun onContinueClick(view: View) {
        // The outcome is handled by onPermissionResult through permissionLauncher; the requester's
        // own callback is a no-op.
        lifecycleScope.launch {
            requireContext()
                .let { ContactsPermissionChecker(it) }
                .let { PermissionRequester(permissionLauncher, it, null, ::ignoreResult) }
                .request()
        }
    }

    /**
     * Used once access was denied, since access can then only be granted in the system settings.
     */
    private fun onSettingsClick(view: View) {
        requireContext().let { AppUtils.openSystemPermissionSettingsForApp(it) }
    }

    private fun onCancelClick(view: View) = dismiss()

    private fun ignoreResult(result: PermissionRequestResult) {}
}
