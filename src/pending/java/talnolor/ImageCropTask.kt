/*
 * Crops an image in the background and reports the outcome to a CropImageView that is held only
 * through a WeakReference, so the task does not keep the view alive. startCrop decodes the source,
 * crops it and saves the crop. It then delivers a Result on Main that carries either the bitmap
 * and saved uri or the exception. The task is its own scope on Main, and cancelJob stops pending
 * work.
 */
package talnolor

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.canhub.cropper.CropImageView
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageCropTask(
    private val context: Context,
    private val cropImageViewReference: WeakReference<CropImageView>,
    private val sourceUri: Uri?,
    private val bitmap: Bitmap?,
    private val cropPoints: FloatArray,
    private val reqWidth: Int,
    private val reqHeight: Int,
    private val reqSampleSize: Int,
    private val flipHorizontally: Boolean,
    private val rotationDegrees: Int,
    private val outputHeight: Int,
    private val maxWidth: Int,
    private val maxHeight: Int,
    private val flipVertically: Boolean,
    private val autoZoom: Boolean,
    private val options: CropImageView.RequestSizeOptions,
    private val saveCompressFormat: Bitmap.CompressFormat,
    private val compressQuality: Int,
    private val saveUri: Uri?
) : CoroutineScope {
    /**
     * Starts as a SupervisorJob so coroutineContext has a parent; startCrop swaps it for the
     * launched crop job, after which cancelJob cancels that crop and its save child.
     */
    private var job: Job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    fun cancelJob() {
        job.cancel()
    }

    /**
     * The result of the async image cropping.
     * Either the cropped bitmap data or error if failed.
     */
    data class Result(
        val bitmap: Bitmap?,
        val uri: Uri?,
        val error: Exception?,
        val sampleSize: Int
    )

    /**
     * Switches to Main and hands the result to the view only while the coroutine is active and the
     * view has not been collected. Otherwise it recycles a non-null bitmap, because nothing will
     * take it.
     */
    private suspend fun deliverResultToView(result: Result) {
        withContext(Dispatchers.Main) {
            var completing = false
            if (isActive) {
                cropImageViewReference.get()?.let {
                    completing = true
                    it.onImageCroppingAsyncComplete(result)
                }
            }

            if (!completing && result.bitmap != null) {
                // fast release of unused bitmap
                result.bitmap.recycle()
            }
        }
    }

    fun startCrop() {

        // The crop runs on IO as a child of the job in place at call time, and the Job returned by
        // launch replaces job.
        job = launch(Dispatchers.IO) {
            try {
                if (isActive) {
                    // First decode the bitmap from the original Uri if exists or from the bitmap object we currently have
                    val cropRequest: BitmapUtils.CropRequest
                    // sourceUri wins when both inputs are set, and the bitmap path takes no
                    // reqHeight, reqSampleSize, maxWidth or maxHeight.
                    if (sourceUri != null) {
                        cropRequest = BitmapUtils.CropRequest.fromUri(
                            context, sourceUri, cropPoints, reqWidth, reqHeight, reqSampleSize,flipHorizontally,
                            rotationDegrees, outputHeight, maxWidth, maxHeight,flipVertically, autoZoom
                        )
                    } else if (bitmap != null) {
                        cropRequest = BitmapUtils.CropRequest.fromBitmap(
                            bitmap, cropPoints, reqWidth,
                            flipHorizontally, rotationDegrees, outputHeight, flipVertically, autoZoom
                        )
                    } else {
                        // no input image, just a success convenience
                        deliverResultToView(Result(null, null, null, 1))
                        return@launch
                    }

                    // Second cropping bitmap.
                    val cropResult = BitmapUtils.CropRequest.cropBitmap(
                        cropRequest.bitmap,
                        maxWidth, maxHeight,
                        options
                    )
                    // The sample size from decoding is kept for the success Result; error and
                    // no-input results report 1 instead.
                    val cropSample = cropRequest.sampleSize
                    // Third save the cropped bitmap to the requested uri
                    launch(Dispatchers.Default) {
                        try {
                            val result = BitmapUtils.CropRequest.saveBitmap(context, cropResult, saveCompressFormat, compressQuality, saveUri)
                            deliverResultToView(
                                Result(
                                    cropResult,
                                    result,
                                    null,
                                    cropSample
                                )
                            )
                        } catch (exception: Exception) {
                            // deliver the error to the view
                            deliverResultToView(
                                Result(
                                    null,
                                    null,
                                    exception,
                                    1
                                )
                            )
                        }
                    }
                }
            } catch (exception: Exception) {
                // deliver the error to the view
                deliverResultToView(
                    Result(
                        null,
                        null,
                        exception,
                        1
                    )
                )
            }
        }
    }


}
