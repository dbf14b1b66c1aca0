/*
 * Answers camera stream size queries per format through a StreamConfigurationSource and passes
 * every non-empty result through an OutputSizesCorrector. The corrected arrays are cached per
 * format, and callers always get clones, so changing a returned array never touches the cache.
 * High-resolution lookups cache null or empty results too, since containsKey tells a stored null
 * from a miss. Output-size lookups log and return null or empty results without caching them, so
 * such formats query the source again on every call.
 */
package talnolor;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import java.util.HashMap;
import java.util.Map;

public class StreamConfigurationMapCompat {
    // Cache output sizes for each format.
    public final Map<Integer, Size[]> outputSizeCache = new HashMap<>();
    public final Map<Integer, Size[]> highResSizeCache = new HashMap<>();
    public final Map<Integer, Size[]> unusedSizeCache = new HashMap<>();

    public final StreamConfigurationSource source;
    public final OutputSizesCorrector sizeFilter;

    public StreamConfigurationMapCompat(StreamConfigurationMap map, OutputSizesCorrector sizeFilter) {
        source = new StreamMapSource(map);
        this.sizeFilter = sizeFilter;
    }

    public static StreamConfigurationMapCompat create(StreamConfigurationMap map, OutputSizesCorrector sizeFilter) {
        return new StreamConfigurationMapCompat(map, sizeFilter);
    }

    public Size[] getHighResolutionSizes(int format) {
        if (highResSizeCache.containsKey(format)) {
            // A cached null is returned as null without asking the source again.
            return highResSizeCache.get(format) != null ? highResSizeCache.get(format).clone() : null;
        }

        Size[] highResSizes = source.getHighResolutionSizes(format);

        if (highResSizes != null && highResSizes.length > 0) {
            highResSizes = sizeFilter.correctSizes(highResSizes, format);
        }

        highResSizeCache.put(format, highResSizes);
        return highResSizes != null ? highResSizes.clone() : null;
    }

    public Size[] getOutputSizes(int format) {
        if (outputSizeCache.containsKey(format)) {
            return outputSizeCache.get(format) == null ? null :
                    outputSizeCache.get(format).clone();
        }

        Size[] originalOutSizes = source.getOutputSizes(format);
        // Null or empty results are returned before the cache write, so each later call repeats
        // the source lookup and the warning.
        if (originalOutSizes == null || originalOutSizes.length == 0) {
            AppLog.warn("StreamConfigurationMapCompat", "Retrieved output sizes array is null or empty for format " + format);
            return originalOutSizes;
        }

        Size[] finalOutSizes = sizeFilter.correctSizes(originalOutSizes, format);

        outputSizeCache.put(format, finalOutSizes);
        return finalOutSizes.clone();
    }

    public StreamConfigurationMap getMap() {
        return source.getMap();
    }

    public interface StreamConfigurationSource {
        Size[] getHighResolutionSizes(int format);
        Size[] getOutputSizes(int format);
        StreamConfigurationMap getMap();
    }
}
