/*
 * Abstract session that hands its camera device and state object to BaseCameraSession.
 */
package talnolor;

import android.hardware.camera2.CameraDevice;

public abstract class CameraDeviceSession extends BaseCameraSession {
    public CameraDeviceSession(CameraDevice cameraDevice, Object stateMachine) {
        super(cameraDevice, stateMachine);
    }
}
