package de.talnolor.qrscanner

import androidx.lifecycle.MutableLiveData

/**
 * Interface representation of a QrCode scanner.
 */
interface QrScanner {

    /**
     * The holder of the scan result
     */
    val scanResult: MutableLiveData<Result<List<String>>?>

    /**
     * Resets the scanner.
     */
    fun reset()
}
