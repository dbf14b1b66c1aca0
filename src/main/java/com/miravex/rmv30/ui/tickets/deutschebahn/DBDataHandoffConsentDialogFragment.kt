/*
 * Shows a data handoff consent dialog and lets a coroutine suspend until the user closes it.
 * getConsent creates the fragment, installs a dismiss handler that resumes the caller with the
 * stored result, and then shows the dialog. Tapping the link in the legal text or the primary
 * button sets result and dismisses the dialog. Any other dismissal leaves the default CANCELLED,
 * and onDismiss is where the caller is resumed.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.miravex.rmv30.R
import com.miravex.rmv30.ui.views.RMVCheckBox
import com.miravex.rmv30.ui.text.AnnotatedStringService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DBDataHandoffConsentDialogFragment :
    Hilt_DBDataHandoffConsentDialogFragment() {

        companion object Launcher {
        suspend fun getConsent(manager: FragmentManager): ConsentResult =
            suspendCoroutine { cont ->
                val dialog = DBDataHandoffConsentDialogFragment()
                // Set before show() because onDismiss only calls this handler once it is set, and
                // the caller would otherwise never be resumed.
                dialog.onDismissHandler = {
                    cont.resume(dialog.result)
                }

                dialog.show(manager, "DBDataHandoffConsentDialogFragment")
            }
    }

    /**
     * Must be assigned before onCreateView runs, which reads it to build the clickable legal text.
     */
    lateinit var annotatedStringService: AnnotatedStringService

    /**
     * Stays CANCELLED when the dialog is dismissed without tapping the link or the button, for
     * example by back press.
     */
    private var result = ConsentResult.CANCELLED
    private lateinit var onDismissHandler: () -> Unit

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflateContent(inflater, R.layout.fragment_db_data_handoff_consent_dialog, container, false).apply {
            val checkBox = findViewById<RMVCheckBox>(R.id.check_box)
            val dataPrivacy = findViewById<TextView>(R.id.data_privacy)

            // Without LinkMovementMethod the clickable spans in the legal text would not react to
            // taps.
            dataPrivacy.movementMethod = LinkMovementMethod.getInstance()

            // The callback passed to getString runs when the link in the legal text is tapped, and
            // it reports SHOW_PRIVACY rather than a consent choice.
            dataPrivacy.text =
                annotatedStringService
                    .getString(
                        R.string.db_data_handover_overlay_legal_information,
                        { v ->
                            result = ConsentResult.SHOW_PRIVACY
                            dismiss()
                        })

            findViewById<Button>(R.id.primary_action).setOnClickListener { v -> onPrimaryActionClick(checkBox, v) }
        }
    }

    private fun onPrimaryActionClick(checkBox: RMVCheckBox, v: View) {
        // The checkbox state at the moment of the tap decides between the two continue results.
        result = when {
            checkBox.isChecked -> ConsentResult.CONTINUE_WITH_CONSENT
            else -> ConsentResult.CONTINUE_NO_CONSENT
        }

        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // A dialog instance created without getConsent has no handler, so its dismissal resumes
        // nothing.
        if (::onDismissHandler.isInitialized) onDismissHandler()
    }

    enum class ConsentResult {
        CONTINUE_WITH_CONSENT,
        CONTINUE_NO_CONSENT,
        SHOW_PRIVACY,
        CANCELLED
    }

}
