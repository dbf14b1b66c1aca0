package talnolor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import androidx.exifinterface.media.ExifInterface

import de.talnolor.utils.GraphicUtils

import talnolor.HttpClientProvider.CacheBehaviour

import io.ktor.client.call.body
import io.ktor.client.plugins.cache.HttpCache
import io.ktor.client.plugins.cache.storage.FileStorage
import io.ktor.client.request.get

import java.io.File
import java.util.concurrent.CancellationException

import kotlinx.coroutines.withContext

/**
 * Loads the image at the given [url] and returns it scaled down to fit [width]x[height] (while
 * keeping the picture's aspect ratio) or as a [Result] holding an exception if the call failed.
 *
 * @param [url] the url of the picture to load
 * @param [width] the width to scale the picture to. If this value is 0 or negative, no up/down scaling will take place.
 * @param [height] the height to scale the picture to. If this value is 0 or negative, no up/down scaling will take place.
 */
suspend fun loadBitmap(
    url: String,
    cacheBehaviour: CacheBehaviour,
    width: Int,
    height: Int
): Result<Bitmap?> {
    // Any failure except cancellation is returned as Result.failure instead of thrown.
    return try {
        val client = HttpClientProvider.provideClient {
            if (cacheBehaviour != CacheBehaviour.DISABLED) {
                // The cache is installed only when a context is available, so without one requests
                // go uncached whatever the behaviour.
                HttpClientProvider.context?.cacheDir?.let { File(it, "haf_http_cache") }?.let { cacheDir ->
                    install(HttpCache) {
                        publicStorage(FileStorage(cacheDir))
                    }
                    if (cacheBehaviour == CacheBehaviour.MUST_REVALIDATE) {
                        // For MUST_REVALIDATE the no-cache directive is registered as well.
                        CacheDirectives.register(CacheControlNoCache)
                    }

                }
            }
        }
        val bytes = client.get(url).body<ByteArray>()

        val bitmap = withContext(Dispatchers2.background()) {
            val options = BitmapFactory.Options()
            if (width > 0 && height > 0) {
                // This first pass reads only the dimensions, so the sample size is chosen before
                // the full bitmap is allocated.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeByteArray(
                    bytes, 0,
                    bytes.size, options
                )
                options.inSampleSize = GraphicUtils.calculateInSampleSize(
                    options,
                    width, height
                )
                // Must be reset, or the second decode would again return no bitmap.
                options.inJustDecodeBounds = false
            }

            var decodedBitmap = BitmapFactory.decodeByteArray(
                bytes, 0,
                bytes.size, options
            )
            // Undecodable bytes give a success holding null, not a failure.
            if (decodedBitmap == null) {
                Log.e("ImageDownloadTask", "Error decoding image!")
                return@withContext null
            }

            // Sampling only shrinks roughly; this scales to fit within width x height.
            if (width > 0 && height > 0) decodedBitmap = GraphicUtils.scaleDownKeepingRatio(
                decodedBitmap, width, height
            )!!

            // BitmapFactory ignores EXIF orientation, so it is read from the same bytes. Flipped
            // or transposed orientations map to no rotation.
            val orientation = bytes.inputStream().use { stream ->
                ExifInterface(stream).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
                )
            }
            val rotation = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }

            GraphicUtils.rotate(decodedBitmap, rotation)
        }
        Result.success(bitmap)
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being reported as a failure.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
