/*
 * Stateless static helper that passes a camera2 lost-buffer event, with session, request, output
 * surface and frame number, straight to the given capture callback.
 */
package talnolor;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

public abstract class BufferLostDispatcher {

    /**
     * Forwards a lost capture buffer to the given callback.
     */
    public static void dispatchBufferLost(
            CameraCaptureSession.CaptureCallback captureCallback,
            CameraCaptureSession session,
            CaptureRequest request,
            Surface surface,
            long frameNumber) {
        captureCallback.onCaptureBufferLost(
                session, request, surface, frameNumber);
    }
}
