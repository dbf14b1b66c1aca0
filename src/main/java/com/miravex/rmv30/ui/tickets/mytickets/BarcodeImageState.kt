/*
 * Represents barcode image decoding as loading, a decoded image, or the failure that stopped it.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import androidx.compose.ui.graphics.ImageBitmap

sealed class BarcodeImageState {

    data class Success(val image: ImageBitmap) : BarcodeImageState()

    data object Loading: BarcodeImageState()

    data class Error(val error: Throwable) : BarcodeImageState()
}
