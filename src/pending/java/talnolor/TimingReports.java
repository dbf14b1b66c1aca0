/*
 * Builds a TimingEvent for the construction of an input image and logs it as
 * INPUT_IMAGE_CONSTRUCTION. The elapsed time is measured with SystemClock.elapsedRealtime.
 */
package talnolor;

import android.os.SystemClock;

public abstract class TimingReports {
    public static void reportImageConstruction(EventLogger logger, int format, int source, long startTime, int height, int width, int size, int rotation) {
        logger.log(buildTimingEvent(format, source, startTime, height, width, size, rotation), EventType.INPUT_IMAGE_CONSTRUCTION);
    }

    public static TimingEvent buildTimingEvent(int format, int source, long startTime, int height, int width, int size, int rotation) {
        // startTime has to come from the same elapsedRealtime clock. For example, a start of 1000
        // read at 1250 gives 250. size moves to third place in the constructor.
        return new TimingEvent(format, source, size, height, width, SystemClock.elapsedRealtime() - startTime, rotation);
    }
}
