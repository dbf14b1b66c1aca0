/*
 * Requests permissions and, if the camera one is granted, starts a second activity-result
 * contract. The callback gets that contract's result with false, or null with true when the camera
 * permission is not granted. Both launchers are registered on each call, which the activity must
 * allow at that point in its lifecycle.
 */
@file:JvmName("ContractUtilsKt")

package de.talnolor.utils

import android.Manifest
import talnolor.Function2
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.ActivityResultLauncher

/**
 * Returns a launcher that requests the camera permission and launches the given contract once it is granted.
 */
fun <A> wrapInCameraPermission(
    activity: ComponentActivity,
    contractA: ActivityResultContract<A, *>,
    callback: Function2<Any?, Boolean, Unit>,
): ActivityResultLauncher<Array<String>> {
    // Passes the wrapped contract's output on with false as the second argument.
    val scannerLauncher =
        activity.registerForActivityResult(contractA) { o -> callback.invoke(o, false) }

    val permissionRequest =
        activity.registerForActivityResult(RequestMultiplePermissions()) { resultMap ->
            if (resultMap.get(Manifest.permission.CAMERA) == true) {
                // Starts the wrapped contract with null as its input.
                scannerLauncher.launch(null as A)
            } else {
                // Reached when the CAMERA entry is missing or false, even if other requested
                // permissions were granted.
                callback.invoke(null, true)
            }
        }

    // Launching this only reaches the wrapped contract if the array includes CAMERA.
    return permissionRequest
}
