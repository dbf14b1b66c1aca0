/*
 * Stand-in for the entry class of the offline routing kernel's native library (the JNI classes in
 * de.talnolor.jni), which no registry here serves and which this source does not hold. There is
 * no native kernel here: every call fails with an UnsupportedOperationException. Only what the app
 * calls stands here (getInstance(), from KernelLocationRepository and
 * KernelStationTableRepository). The app reaches the kernel only in kernel mode, which is off
 * (JourneyLoader's kernelMode is the constant false).
 */
package de.talnolor.jni;

public class HLibTalnolorKernel {

    private HLibTalnolorKernel() {
    }

    public static HLibTalnolorKernel getInstance() {
        throw new UnsupportedOperationException(
                "HLibTalnolorKernel.getInstance: the offline routing kernel's native library is not available in this build");
    }
}
