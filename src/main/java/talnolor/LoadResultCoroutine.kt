package talnolor

import android.content.Context

/**
 * Loads the result and passes it to [resultDelegate] if there is one.
 */
suspend fun CameraEvent2.loadResult(context: Context, resultDelegate: (ZoomPositionCameraEvent) -> Unit) {
    val result = resolve(context)
    // A null result is dropped and the delegate is not called.
    if (result != null) {
        resultDelegate(result)
    }
}
