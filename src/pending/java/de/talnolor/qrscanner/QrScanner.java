package de.talnolor.qrscanner;

import talnolor.k04;

/**
 * Interface representation of a QrCode scanner.
 */
public interface QrScanner {

    /**
     * @return the holder of the scan result
     */
    k04 getScanResult();

    /**
     * Resets the scanner.
     */
    void reset();
}
