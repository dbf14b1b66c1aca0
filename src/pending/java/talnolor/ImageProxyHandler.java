/*
 * Analyzes the latest available image from a source rather than the oldest queued one, and closes
 * an image when its analysis fails. The success path does nothing here, and clearCache has nothing
 * to clear.
 */
package talnolor;

public final class ImageProxyHandler extends ImageAnalyzerBase {

    @Override
    public void clearCache() {
    }

    @Override
    public void enqueue(final androidx.camera.core.d image) {
        FutureUtils.addCallback(analyzeImage(image), new ResultCallback() {
            public void handleSuccess(Void result) {
            }

            @Override
            public void onFailure(Throwable error) {
                // Only the failure branch closes the image, and the success callback leaves it as
                // is.
                image.close();
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((Void) result);
            }
        }, ExecutorProvider.directExecutor());
    }

    @Override
    public androidx.camera.core.d acquireImage(ImageSource source) {
        // Takes the newest image the source offers for each analysis.
        return source.acquireLatestImage();
    }
}
