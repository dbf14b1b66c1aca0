/*
 * Corrects a camera's output sizes for one format. correctSizes copies the given array and appends
 * extra sizes from the ExtraSizesProvider found in QuirkRegistry. It then removes the sizes that
 * the per-camera ServiceListLoader excludes, and logs a warning if none remain.
 */
package talnolor;

import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OutputSizesCorrector {

    public final ExtraSizesProvider sizeProvider;
    public final String cameraId;
    public final ServiceListLoader exclusionProvider;

    public OutputSizesCorrector(String cameraId) {
        sizeProvider = (ExtraSizesProvider) QuirkRegistry.get(ExtraSizesProvider.class);
        this.cameraId = cameraId;
        exclusionProvider = new ServiceListLoader(cameraId);
    }

    public final void addSupportedSizes(List<Size> result, int format) {
        // With no provider registered, no extra sizes are added.
        if (sizeProvider == null) {
            return;
        }

        Size[] sizeArray = sizeProvider.getExtraSizes(format);

        if (sizeArray.length > 0) {
            result.addAll(Arrays.asList(sizeArray));
        }
    }

    public Size[] correctSizes(Size[] sizes, int format) {
        // A new ArrayList is needed because the list from Arrays.asList is fixed-size and would
        // reject addAll and removeAll.
        List<Size> correctedSizesList = new ArrayList<>(Arrays.asList(sizes));
        addSupportedSizes(correctedSizesList, format);
        // Removal runs after addition, so an extra size that is also excluded is dropped.
        removeExcludedSizes(correctedSizesList, format);

        if (correctedSizesList.isEmpty()) {
            CameraLogger.warn("OutputSizesCorrector",
                    "Sizes array becomes empty after excluding problematic output sizes.");
        }

        return correctedSizesList.toArray(new Size[0]);
    }

    /**
     * Removes device specific problematic output sizes.
     *
     * @param sizes  given output sizes
     * @param format the format of the output sizes
     */
    public final void removeExcludedSizes(List<Size> sizes, int format) {
        List<Size> problemSizes = exclusionProvider.getExcludedSizes(format);

        if (problemSizes.isEmpty()) {
            return;
        }

        sizes.removeAll(problemSizes);
    }
}
