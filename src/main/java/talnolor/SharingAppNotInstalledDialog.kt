/*
 * Dialog whose deeplink button opens the Play Store page for the package id passed in its
 * arguments. The id is read in onCreate, before the view exists, so the click listener set in
 * onViewCreated can use it.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import de.talnolor.android.R
import de.talnolor.utils.AppUtils

class SharingAppNotInstalledDialog : BaseDialogFragment() {

    private var packageId: String? = null

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view: View =
            inflater.inflate(R.layout.haf_rmv_dialog_sharing_app_not_installed, container)

        return view
    }

    fun showsCloseButton(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if the dialog has no arguments at all; a missing key only leaves
        // packageId null.
        packageId = requireArguments().getString("de.talnolor.rmv.ui.sharing.RmvSharingAppNotInstalledDialog#ARG_PACKAGE_ID")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<MaterialButton>(R.id.button_deeplink)?.setOnClickListener {
            // With a null package id the click does nothing.
            packageId?.let { packageId ->
                AppUtils.openPlayStoreForApp(
                    context = it.context,
                    packageId = packageId,
                    isPlayStoreRenderMode = true
                )
            }
        }
    }
}
