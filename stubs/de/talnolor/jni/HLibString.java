/*
 * Stand-in for a class of the offline routing kernel's native library (the JNI classes in
 * de.talnolor.jni), which no registry here serves and which this source does not hold. There is
 * no native kernel here: every call fails with an UnsupportedOperationException. Only what the app
 * calls stands here (KernelJourneyRepository and KernelLocationRepository build a kernel string
 * with HLibString(0)). The app reaches the kernel only in kernel mode, which is off
 * (JourneyLoader's kernelMode is the constant false).
 */
package de.talnolor.jni;

public class HLibString {

    public HLibString(int value) {
        throw new UnsupportedOperationException(
                "HLibString: the offline routing kernel's native library is not available in this build");
    }
}
