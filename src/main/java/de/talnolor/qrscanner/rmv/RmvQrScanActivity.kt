/*
 * Runs a QR scanner screen that shows the back camera preview and feeds its frames to a
 * GoogleQrScanner, with a flashlight toggle and a close button. The base class decides when to
 * call startCamera, after isServiceReady has reported whether Google Play services can be used.
 * Camera setup waits for the camera provider future and then completes on the main executor: it
 * binds a preview use case and an analysis use case to this activity's lifecycle, then configures
 * the flashlight button from the bound Camera. Frame analysis runs on a single background thread,
 * which onDestroy shuts down.
 */
package de.talnolor.qrscanner.rmv

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import de.talnolor.qrscanner.GoogleQrScanner
import de.talnolor.qrscanner.QrScanActivityBase
import de.talnolor.qrscanner.play.R
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import talnolor.DrawableUtils
import com.google.common.util.concurrent.ListenableFuture as Future
import androidx.camera.core.ImageAnalysis
import com.google.android.gms.common.GoogleApiAvailability as PlayServicesAvailability
import androidx.camera.core.Preview
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class RmvQrScanActivity : QrScanActivityBase() {

    internal val qrScanner = GoogleQrScanner()

    override val scanner: GoogleQrScanner
        get() = qrScanner

    /**
     * Suspends until the Play services availability task finishes, resuming with false on failure
     * and true on success.
     */
    override suspend fun isServiceReady(): Boolean {
        return suspendCancellableCoroutine { continuation ->
            PlayServicesAvailability.getInstance().makeGooglePlayServicesAvailable(this).addOnFailureListener(this) {
                continuation.resume(false)
            }.addOnSuccessListener(this) {
                continuation.resume(true)
            }
        }
    }

    override fun startCamera() {
        val listenableFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs only after the future has completed, so the get() call in bindCamera
        // returns without blocking.
        listenableFuture.addListener(
            {
                bindCamera(listenableFuture, qrScanner)
            }, DrawableUtils.getMainExecutor(this)
        )
    }

    private fun bindCamera(cameraProviderFuture: Future<ProcessCameraProvider>, qrScanner: GoogleQrScanner) {
        val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider
        val cameraInfo = cameraProvider.availableCameraInfos

        cameraInfo.first().hasFlashUnit()

        val preview = Preview.Builder()
            .build()
            .also { it.setSurfaceProvider(cameraView.surfaceProvider) }

        val imageAnalysis = ImageAnalysis.Builder()
            .build()
            .also { it.setAnalyzer(cameraExecutor, qrScanner) }

        // Clearing earlier bindings first lets a repeated startCamera bind the preview and
        // analysis use cases again without conflicting with the ones already bound.
        cameraProvider.unbindAll()

        val activity = this

        val lifecycleOwner: LifecycleOwner = activity

        // Binding to the activity ties the camera to its lifecycle, so CameraX starts and stops it
        // together with the screen.
        val camera = cameraProvider.bindToLifecycle(
            lifecycleOwner,
            CameraSelector.DEFAULT_BACK_CAMERA,
            preview,
            imageAnalysis
        )

        updateFlashlightButton(camera)
    }

    // A torch state of 1 means the torch is on
    fun isFlashlightOn(camera: Camera) =
        camera.cameraInfo.torchState.value == 1

    /**
     * Shows and wires the button only when the camera has a flash unit, and sets its description
     * to the action a tap would perform.
     */
    fun updateFlashlightButton(camera: Camera) {
        val button = flashlightButton

        val hasFlash = camera.cameraInfo.hasFlashUnit()

        if (hasFlash) {
            button.setOnClickListener {
                onFlashlightClick(camera, it)
            }
        }

        button.contentDescription = getString(
            if (isFlashlightOn(camera))
                R.string.haf_rmv_alt_text_qrscanner_turn_flashlight_off
            else
                R.string.haf_rmv_alt_text_qrscanner_turn_flashlight_on
        )

        flashlightButton.visibility = if (hasFlash) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.haf_rmv_activity_qrscan)

        closeButton.setOnClickListener {
            onCloseClick(it)
        }
    }

    /**
     * The background analysis thread belongs to this activity, so it is stopped once the activity
     * is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    /**
     * The torch state is read before the toggle, and the description is chosen from that value,
     * because torchState is LiveData and may not have changed yet right after enableTorch. For
     * example, with the torch off, the torch is enabled and the label becomes "turn off".
     */
    private fun onFlashlightClick(camera: Camera, view: View) {
        val wasFlashlightOn = isFlashlightOn(camera)
        camera.cameraControl.enableTorch(!wasFlashlightOn)
        view.contentDescription = getString(
            if (!wasFlashlightOn)
                R.string.haf_rmv_alt_text_qrscanner_turn_flashlight_off
            else
                R.string.haf_rmv_alt_text_qrscanner_turn_flashlight_on
        )
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    /**
     * A single thread handles frames one at a time for the analyzer.
     */
    private val cameraExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    private val cameraView by lazy {
        findViewById<PreviewView>(R.id.camera_preview)
    }

    val closeButton by lazy {
        findViewById<ImageButton>(R.id.close_button)
    }

    val flashlightButton by lazy {
        findViewById<ImageButton>(R.id.flashlight_button)
    }
}
