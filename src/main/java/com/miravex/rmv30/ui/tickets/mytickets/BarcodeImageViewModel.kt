/*
 * Decodes a Base64 string into an ImageBitmap on the injected dispatcher and exposes the result as
 * a StateFlow of BarcodeImageState. The state starts at Loading. Each call to decodeBase64ToImage
 * launches a coroutine in viewModelScope that replaces the state with Success or Error, and the
 * state never returns to Loading. Calls are not cancelled against each other, so when calls
 * overlap, the one that finishes last sets the state.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravex.coroutines.DefaultDispatcher
import javax.inject.Inject
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BarcodeImageViewModel @Inject constructor(
    @DefaultDispatcher private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val _imageStateFlow: MutableStateFlow<BarcodeImageState> = MutableStateFlow(BarcodeImageState.Loading)

    val imageStateFlow: StateFlow<BarcodeImageState> = _imageStateFlow.asStateFlow()

    fun decodeBase64ToImage(base64: String) {
        viewModelScope.launch(dispatcher) {
            // runCatching also catches CancellationException. ensureActive() in onFailure rethrows
            // it when the scope is cancelled, so a cleared ViewModel does not publish an Error.
            runCatching {
                decodeToImageBitmap(base64)
            }
                    .onSuccess { bitmap ->
                        _imageStateFlow.update {
                            BarcodeImageState.Success(bitmap)
                        }
                    }
                    .onFailure { throwable ->
                        ensureActive()
                        _imageStateFlow.update {
                            BarcodeImageState.Error(throwable)
                        }
                    }
        }
    }

    @OptIn(ExperimentalEncodingApi::class)
    private fun decodeToImageBitmap(base64: String): ImageBitmap {
        // Blank input is rejected with IllegalArgumentException, which ends up as an Error state.
        require(base64.isNotBlank()) { "base64 data is blank or empty." }

        // Base64.decode throws IllegalArgumentException on malformed input, and that failure also
        // becomes an Error state.
        val decodedImage: ByteArray = Base64.decode(base64)

        val decodedBitmap = BitmapFactory.Options().apply {
            // inScaled = false keeps the exact pixel size. RGB_565 has no alpha and uses 2 bytes
            // per pixel, so a 300×300 image takes 180,000 bytes instead of 360,000.
            inScaled = false
            inPreferredConfig = Bitmap.Config.RGB_565
        }.let {
            // decodeByteArray returns null when the bytes are not a decodable image. That null
            // becomes the exception below.
            BitmapFactory.decodeByteArray(decodedImage, 0, decodedImage.size, it)
        }

        return (decodedBitmap ?: throw IllegalArgumentException("Failed to decode Barcode"))
                .apply {
                    // DENSITY_NONE stops the bitmap from being scaled by screen density when it is
                    // drawn.
                    density = Bitmap.DENSITY_NONE
                }
                .asImageBitmap()
    }
}
