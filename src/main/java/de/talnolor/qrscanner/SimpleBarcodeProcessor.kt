/*
 * Returns the first barcode whose whole text matches the pattern, or simply the first barcode when
 * the pattern is null; an empty list or no match yields a failure.
 */
package de.talnolor.qrscanner

import talnolor.LifecycleOwner

import java.util.regex.Pattern

class SimpleBarcodeProcessor(
    scanner: QrScanner,
    lifecycleOwner: LifecycleOwner,
    pattern: Pattern?
) : BarcodeProcessor(scanner, lifecycleOwner) {

    val pattern = pattern

    override suspend fun process(barcodes: List<String>): Result<String> {
        barcodes.firstOrNull { pattern == null || pattern.matcher(it).matches() }?.let {
            return Result.success(it)
        }
        return Result.failure(Exception())
    }
}
