/*
 * Starts this app's own QR scanner activity in simple mode through a package-bound action and
 * returns the decoded text. It returns null when the result is not OK or no intent comes back.
 * Launcher registers the contract behind a camera permission request.
 */
package de.talnolor.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import de.talnolor.android.QrCodeScanner
import de.talnolor.utils.wrapInCameraPermission
import androidx.activity.ComponentActivity

class QrCodeContract : ActivityResultContract<Void?, String?>() {

    override fun createIntent(context: Context, input: Void?): Intent {
        return Intent("de.talnolor.actions.QRCODE")
            .setPackage(context.packageName)
            .putExtra("de.talnolor.extras.QR_SCANNER_MODE", QrCodeScanner.Mode.SIMPLE)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        return if (resultCode == Activity.RESULT_OK && intent != null)
            intent.getStringExtra("de.talnolor.extras.QR_CODE")
        else null
    }

    object Launcher {
        /**
         * The second callback argument is dropped, and the raw result is cast back to String?
         * before reaching the caller.
         */
        fun create(
            activity: ComponentActivity,
            callback: (decoded: String?) -> Unit
        ) = wrapInCameraPermission(activity, QrCodeContract()) { decoded, _ -> callback(decoded as String?) }
    }
}
