/*
 * Rejects null options, then looks up the registered BarcodeScannerFactory and lets it build the
 * scanner client from those options.
 */
package talnolor;

public abstract class BarcodeScannerProvider {

    public static BarcodeScannerClient getBarcodeScanner(BarcodeScannerSettings barcodeScannerOptions) {
        ArgumentChecks.checkNotNull(barcodeScannerOptions, "You must provide a valid BarcodeScannerOptions.");
        return ((BarcodeScannerFactory) ComponentRegistry.getInstance().get(BarcodeScannerFactory.class)).create(barcodeScannerOptions);
    }

}
