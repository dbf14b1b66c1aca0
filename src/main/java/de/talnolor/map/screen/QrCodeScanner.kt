package de.talnolor.map.screen

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import de.talnolor.data.Location

/**
 * Registers the vehicle QR code scanner ([QrCodeScannerContract]) behind the camera permission on a fragment, as
 * de.talnolor.utils.wrapInCameraPermission does on an activity.
 */
object QrCodeScanner {
    /**
     * Must be called before the fragment is created. Launch the returned launcher with the CAMERA permission; the
     * callback gets the scanned location (null when nothing was scanned) and false, or null and true when the
     * permission was denied.
     */
    @JvmStatic
    fun register(fragment: Fragment, callback: (Location?, Boolean) -> Unit): ActivityResultLauncher<Array<String>> {
        val scanner = fragment.registerForActivityResult(QrCodeScannerContract()) { location -> callback(location, false) }
        return fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result[Manifest.permission.CAMERA] == true) {
                scanner.launch(null)
            } else {
                callback(null, true)
            }
        }
    }
}
