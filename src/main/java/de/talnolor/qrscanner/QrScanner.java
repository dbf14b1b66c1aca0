package de.talnolor.qrscanner;

import androidx.lifecycle.MutableLiveData;

/**
 * Interface representation of a QrCode scanner.
 */
public interface QrScanner {

    /**
     * @return the holder of the scan result
     */
    MutableLiveData getScanResult();

    /**
     * Resets the scanner.
     */
    void reset();
}
