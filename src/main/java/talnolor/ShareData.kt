package talnolor

import android.content.Context
import android.content.Intent

/**
 * A text to share, such as a location's link, which the location sheet and the map hand to the system's share sheet.
 */
class ShareData(val text: String, val subject: String? = null) {

    /** The tag this share's loading dialog is shown under. */
    val id: Int get() = text.hashCode()

    /** Opens the system's chooser for a plain-text share. */
    fun share(context: Context) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
            subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
        }
        context.startActivity(Intent.createChooser(send, subject))
    }

    /** The location sheet's name for [share]. */
    fun startShare(context: Context) = share(context)
}
