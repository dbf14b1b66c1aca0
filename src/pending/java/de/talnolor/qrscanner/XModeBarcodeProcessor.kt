/*
 * Resolves barcodes to a serialized location through the same x-mode query steps, but returns
 * errors as Result values instead of throwing them. Every failure, including an empty search,
 * moves on to the next barcode. The context is held weakly in contextReference, which must be
 * assigned before process runs.
 */
package de.talnolor.qrscanner

import android.content.Context
import android.util.Base64

import de.talnolor.data.Location
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.data.request.location.HciLocationRepository

import java.lang.ref.WeakReference

class XModeBarcodeProcessor : BarcodeProcessor {

    /**
     * If the context has been garbage-collected, every barcode fails.
     */
    lateinit var contextReference: WeakReference<Context>

    /**
     * Only subclasses can construct it, and the base receives a null scanner and a null lifecycle
     * owner.
     */
    protected constructor() : super(null, null)

    override suspend fun process(barcodes: List<String>): Result<String> {
        barcodes.forEach { barcode ->
            val result = resolve(barcode)
            if (result.isSuccess) {
                return result
            }
        }
        return Result.failure(Exception())
    }

    private suspend fun resolve(barcode: String?): Result<String> {
        // This read sits outside the try, so an unassigned lateinit throws out of process instead
        // of becoming a failure.
        val context = contextReference.get() ?: return Result.failure(Exception())
        if (barcode == null) {
            return Result.failure(Exception())
        }
        return try {
            val qrCodeProvider = QrCodeProvider.createProvider(context, barcode)
            val request = TalnolorLocationRequestParams().apply {
                xModeQueryType = qrCodeProvider.queryType
                xModeObjectQuery = Base64.encodeToString(
                    qrCodeProvider.buildDisplayText(context).toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP
                )
            }
            // The exception thrown here is caught below, so a missing location becomes a failure
            // Result.
            Result.success(resolveLocation(context,request)?.serialize() ?: throw Exception())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private suspend fun resolveLocation(
        context: Context,
        request: TalnolorLocationRequestParams
    ): Location? {
        return HciLocationRepository(context).search(request).getOrNull()?.firstOrNull()
    }
}
