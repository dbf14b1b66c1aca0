/*
 * Feeds CameraX frames to an ML Kit client that only recognises QR codes, and publishes the raw
 * values as a Result in scanResult. While scanResult holds a value, new frames are dropped, so one
 * result stays in place until reset posts null. Each frame's ImageProxy is closed either straight
 * away or once ML Kit has finished with it.
 */
package de.talnolor.qrscanner

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.lifecycle.MutableLiveData
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * QrScanner implementation using MLKit.
 *
 * Handle the result like this:
 * ```kotlin
 * scanner.scanResult.observe(this) { result ->
 *     // Do something with result
 * }
 * ```
 *
 */
class GoogleQrScanner : QrScanner, ImageAnalysis.Analyzer {

    private val resultState: MutableLiveData<Result<List<String>>?> = MutableLiveData()

    override val scanResult: MutableLiveData<Result<List<String>>?> = resultState

    private val barcodeScanner =
        BarcodeScanning.getClient(BarcodeScannerOptions.Builder().setBarcodeFormats(
            Barcode.FORMAT_QR_CODE
        ).build())

    @SuppressLint("UnsafeExperimentalUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image

        // Closing the frame here lets CameraX deliver the next one. The frame is skipped when it
        // carries no media image or when a result is still waiting to be consumed.
        if (mediaImage == null || resultState.value != null) {
            imageProxy.close()
            return
        }

        val inputImage =
            InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

        barcodeScanner.process(inputImage)
            .addOnSuccessListener { barcodes ->
                val resolvedBarcodes = mutableListOf<String>()
                // Barcodes without a raw value are ignored.
                barcodes.forEach { barcode ->
                    barcode.rawValue?.let { resolvedBarcodes.add(it) }
                }

                // If nothing decodable is found, nothing is posted, and scanning continues with
                // the next frame.
                if (resolvedBarcodes.isNotEmpty()) {
                    resultState.postValue(Result.success(resolvedBarcodes))
                }
            }
            .addOnFailureListener {
                // A failure counts as a result too, so frames are dropped after it until reset is
                // called.
                resultState.postValue(Result.failure(it))
            }
            .addOnCompleteListener {
                imageProxy.close()
            }
    }

    /**
     * Signal the scanner to start a new scan.
     */
    override fun reset() {
        // postValue applies the null asynchronously on the main thread, so frames analysed before
        // then still see the old value and are dropped.
        resultState.postValue(null)
    }
}
