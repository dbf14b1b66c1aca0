/*
 * Callback interface that receives a CameraChange through its single method.
 */
package talnolor;

public interface EventListener {
    void onEvent(CameraChange cameraChange);
}
