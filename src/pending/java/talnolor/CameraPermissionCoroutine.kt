package talnolor

import android.Manifest
import de.talnolor.utils.AppUtils

fun CameraInputFragment.handlePermissionResult(result: PermissionResult) {
    if (result.allGranted()) {
        cameraInputView?.startScan(requireContext(), cameraExecutor, viewLifecycleOwner, RecentItemsUpdater(this))
    } else {
        // Without the permission scanning cannot run, so the back action is taken.
        handleBackAction()
    }
}


suspend fun CameraInputFragment.requestCameraPermission() {
    val token = PermissionCheck(context)
    val hasCameraPermission = AppUtils.hasPermission(requireContext(), Manifest.permission.CAMERA)
    // With the permission already granted, scanning starts at once without asking.
    if (hasCameraPermission) {
        cameraInputView?.startScan(requireContext(), cameraExecutor, viewLifecycleOwner, RecentItemsUpdater(this))
    } else {
        PermissionRequester(
                getPermissionsRequest(),
                token,
                null
        ) { result -> handlePermissionResult(result)
        }.request()
    }
}
