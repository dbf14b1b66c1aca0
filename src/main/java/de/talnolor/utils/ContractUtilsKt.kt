@file:JvmName("ContractUtilsKt")

package de.talnolor.utils

import android.Manifest
import talnolor.Function2
import talnolor.k3
import talnolor.o3
import talnolor.q3
import talnolor.u3

/**
 * Returns a launcher that requests the camera permission and launches the given contract once it is granted.
 */
fun <A> wrapInCameraPermission(
    activity: k3,
    contractA: o3<A, *>,
    callback: Function2<Any?, Boolean, Unit>,
): u3<Array<String>> {
    // False in the callback marks a result from the contract; true marks a denied permission.
    val scannerLauncher =
        activity.registerForActivityResult(contractA) { o -> callback.invoke(o, false) }

    val permissionRequest =
        activity.registerForActivityResult(q3()) { resultMap ->
            if (resultMap.get(Manifest.permission.CAMERA) == true) {
                scannerLauncher.launch(null as A)
            } else {
                callback.invoke(null, true)
            }
        }

    // The caller must include CAMERA in the array it launches with.
    return permissionRequest
}
