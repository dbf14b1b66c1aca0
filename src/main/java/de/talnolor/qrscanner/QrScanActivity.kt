/*
 * Runs the QR scanner on the device's Google Play services and a CameraX back camera, on top of
 * the shared flow in QrScanActivityBase. The base class first awaits isServiceReady, which asks
 * Play services to make itself available, and then calls startCamera. That binds a preview to the
 * layout's camera view and an image analysis that feeds frames to the scanner on cameraExecutor.
 * The executor is shut down when the activity is destroyed.
 */
package de.talnolor.qrscanner

import android.os.Bundle
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import de.talnolor.qrscanner.play.R
import androidx.core.content.ContextCompat as ContextUtils
import com.google.common.util.concurrent.ListenableFuture as Future
import com.google.android.gms.common.GoogleApiAvailability as PlayServicesAvailability
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class QrScanActivity : QrScanActivityBase() {

    /**
     * One background thread runs the analyzer, so frames reach the scanner one at a time and off
     * the main thread.
     */
    private val cameraExecutor : ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    private val cameraView : PreviewView by lazy {
        findViewById(R.id.camera_preview)
    }

    override val scanner = GoogleQrScanner()

    /**
     * Suspends until the Play services availability task settles: failure resumes with false and
     * success with true.
     */
    override suspend fun isServiceReady(): Boolean = suspendCancellableCoroutine { continuation ->
        PlayServicesAvailability.getInstance().makeGooglePlayServicesAvailable(this)
            .addOnFailureListener(this) { _ -> continuation.resume(false) }
            .addOnSuccessListener(this) { _ -> continuation.resume(true) }
    }

    override fun startCamera() {
        // The provider comes as a future; binding waits in a listener on the main thread, so the
        // get() in bindCamera returns a finished value.
        ProcessCameraProvider.getInstance(this).also { future ->
            future.addListener({ bindCamera(future, this) }, ContextUtils.getMainExecutor(this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrscan)
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    private companion object {

        /**
         * Takes the activity explicitly because a companion object has no access to its instance
         * members.
         */
        fun bindCamera(cameraProviderFuture: Future<ProcessCameraProvider>, activity: QrScanActivity) {
            val cameraProvider = cameraProviderFuture.get()

            val preview = Preview.Builder().build().apply { setSurfaceProvider(activity.cameraView.surfaceProvider) }

            val analysis = ImageAnalysis.Builder().build().apply { setAnalyzer(activity.cameraExecutor, activity.scanner) }

            // Unbinds all earlier use cases first, so calling startCamera again rebinds rather
            // than adding a second preview and analysis.
            cameraProvider.unbindAll()
            // Binding to the activity's lifecycle lets CameraX start and stop the camera with the
            // activity.
            cameraProvider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
        }

    }

}
