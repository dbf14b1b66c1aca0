/*
 * Builds an AlertDialog around the inflated loading layout and exposes that layout's message
 * TextView so callers can set its text.
 */
package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R

/**
 * Dialog showing the loading layout with its message view.
 */
open class LoadingDialog(context: Context) : AlertDialog(context) {

    val messageView: TextView

    init {
        val inflated = LayoutInflater
            .from(context)
            .inflate(R.layout.layout_loading_dialog, null)

        messageView = inflated.findViewById(R.id.message)
        // Calls super directly, so the inflated layout becomes the dialog body even if a subclass
        // overrides setView.
        super.setView(inflated)
    }
}
