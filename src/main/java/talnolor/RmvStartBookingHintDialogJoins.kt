package talnolor

import android.content.Context
import androidx.fragment.app.FragmentManager

/** [ConnectionTariffs.openExternalLink] in the extension form RmvStartBookingHintDialog calls. */
fun String.openExternalLink(context: Context, fragmentManager: FragmentManager) =
    ConnectionTariffs.openExternalLink(this, context, fragmentManager)
