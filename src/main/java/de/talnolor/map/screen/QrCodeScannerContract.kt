/*
 * An activity-result contract that opens the scanner screen inside the app's own package and turns
 * the scanned code into a Location. There is also a helper that starts it through a
 * camera-permission wrapper. createIntent passes the scanner mode, a hint text and an error
 * message as extras, and parseResult reads the code back.
 */
package de.talnolor.map.screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import de.talnolor.android.QrCodeScanner
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.utils.wrapInCameraPermission
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import talnolor.ResultContract

class QrCodeScannerContract : ResultContract<Void?, Location?>() {
    override fun createIntent(context: Context, input: Void?): Intent {
        return Intent("de.talnolor.actions.QRCODE")
            .setPackage(context.packageName)
            .putExtra("de.talnolor.extras.QR_SCANNER_MODE", QrCodeScanner.Mode.X_MODE)
            .putExtra(
                "de.talnolor.extras.HINT_TEXT",
                context.getString(R.string.haf_rmv_qrscanner_scan_vehicle_code)
            )
            .putExtra(
                "de.talnolor.extras.ERROR_MESSAGE",
                context.getString(R.string.haf_rmv_qrscanner_error_message)
            )
    }

    /**
     * Only RESULT_OK produces a location, built from the QR_CODE extra. Any other result code,
     * such as a cancel, gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Location? {
        return when (resultCode) {
            Activity.RESULT_OK ->
                Location.fromQrCode(intent?.getStringExtra("de.talnolor.extras.QR_CODE"))

            else -> null
        }
    }

    object QrCodeScannerLauncher {
        /**
         * Creates a new contract for each call and passes the result, cast to Location?, to the
         * callback along with the denied flag.
         */
        @JvmStatic
        fun wrapWithCameraPermission(
            activity: ComponentActivity,
            callback: (Location?, Boolean) -> Unit
        ): ActivityResultLauncher<Array<String>> =
            wrapInCameraPermission(
                activity,
                QrCodeScannerContract()
            ) { location, denied -> callback(location as Location?, denied) }
    }
}
