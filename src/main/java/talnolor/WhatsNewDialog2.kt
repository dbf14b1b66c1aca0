/*
 * Dialog fragment showing the what's-new layout, with clickable links in its subtext and a close
 * button. It also closes on an outside touch, and every dismissal posts a fragment result under a
 * fixed request key.
 */
package talnolor

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import de.talnolor.android.R

class WhatsNewDialog2 : BaseDialogFragment() {

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.haf_rmv_dialog_whats_new, container)
    }

    override fun isCancelableOnOutsideTouch() = true

    /**
     * The result is posted on every dismissal, whether from the close button, an outside touch or
     * another dismiss call. A listener on the request key therefore always learns that the dialog
     * closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.setFragmentResult(
            "de.talnolor.rmv.whatsnew.RmvWhatsNewDialog#REQUEST_KEY",
            bundleOf("de.talnolor.rmv.whatsnew.RmvWhatsNewDialog#RESULT_KEY" to true)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The nullable lookup lets layouts without this view skip the link setup.
        view.findViewById<TextView?>(R.id.dialog_subtext_with_clickable_link)?.apply {
            this.setLinkTextColor(this.resources.getColor(R.color.haf_rmv_solid_blue_secondary, null))
            // Without LinkMovementMethod, links in the text are drawn but do not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // The method reference passes the clicked view, which onCloseClicked ignores.
        view.findViewById<View>(R.id.close_button)?.setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        this.dismiss()
    }
}
