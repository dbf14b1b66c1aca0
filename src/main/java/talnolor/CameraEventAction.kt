/*
 * Resolving this action always yields the wrapped zoom-position event and never reads the context.
 */
package talnolor

import android.content.Context

class CameraEventAction(
    val event: ZoomPositionCameraEvent,
) : CameraEvent2() {
    override suspend fun resolve(context: Context) = event
}
