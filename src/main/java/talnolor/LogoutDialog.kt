package talnolor

import android.content.Context
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import kotlin.concurrent.thread

/**
 * The "logout" menu entry's dialog: asks before the library's cloud account is logged out. On confirmation the
 * session ends on the server and locally (`CloudService.logout`), off the main thread, since it contacts the server.
 */
class LogoutDialog(private val context: Context) {

    fun show() {
        AlertDialog.Builder(context)
            .setTitle(R.string.haf_nav_title_logout)
            .setPositiveButton(R.string.haf_nav_title_logout) { _, _ -> thread { CloudService.logout(true) } }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
