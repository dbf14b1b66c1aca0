/*
 * Turns scanned barcodes into a serialized location. For each barcode it builds a provider,
 * Base64-encodes the provider's display text as an x-mode query, and takes the first hit from the
 * location repository search. process tries the barcodes in order, and resolve signals an empty
 * result by throwing RmvNoBookeeFoundException.
 */
package de.talnolor.qrscanner

import android.content.Context
import android.util.Base64

import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.data.request.location.HciLocationRepository

import talnolor.LifecycleOwner

class RmvXModeBarcodeProcessor(
    scanner: QrScanner,
    lifecycleOwner: LifecycleOwner,
    val context: Context
) : BarcodeProcessor(scanner, lifecycleOwner) {

    override suspend fun process(barcodes: List<String>): Result<String> {
        barcodes.forEach { barcode ->
            val result = runCatching {
                resolve(barcode)
            }
            // Stop on success or when no bookee was found; any other failure moves on to the next barcode
            if (result.isSuccess || result.exceptionOrNull() is RmvNoBookeeFoundException) {
                return result
            }
        }
        // Reached only when the list is empty or every barcode failed with some exception other
        // than RmvNoBookeeFoundException.
        return Result.failure(Exception())
    }

    private suspend fun resolve(barcode: String): String {
        val qrCodeProvider = QrCodeProvider.createProvider(context, barcode)
        val request = TalnolorLocationRequestParams().apply {
            xModeQueryType = qrCodeProvider.queryType
            // NO_WRAP keeps line breaks out of the encoded query string.
            xModeObjectQuery = Base64.encodeToString(
                qrCodeProvider.buildDisplayText(context).toByteArray(Charsets.UTF_8),
                Base64.NO_WRAP
            )
        }
        // A failed search and an empty hit list both end in the exception, which makes process
        // stop at this barcode.
        return HciLocationRepository(context).search(request).getOrNull()?.firstOrNull()?.serialize()
            ?: throw RmvNoBookeeFoundException()
    }
}
