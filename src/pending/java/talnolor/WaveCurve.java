/*
 * Collects up to pointCount timed three-component points and turns them into a SplineCurve.
 * buildCurve sorts the points by time, keeps one point per distinct time, scales times by 0.01 and
 * creates the curve with the given duration. applyWave maps a period to a waveform chosen by
 * waveType. times and points are parallel arrays that the sorter swaps together.
 */
package talnolor;

import java.text.DecimalFormat;

public abstract class WaveCurve {

    public static float TWO_PI = (float) Math.PI * 2;
    public String label;
    public int pointCount;
    public int[] times = new int[10];
    public float[][] points = new float[10][3];
    public float[] scratch = new float[3];
    public long timestamp;
    public int waveType = 0;
    public boolean dirty = false;
    public SplineCurve curve;
    public float lastValue = Float.NaN;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    public void setLabel(String label) {
        this.label = label;
    }

    public float applyWave(float period) {
        // Worked at period 0.25: types 0, 1 and 6 give 1, type 2 gives 0.75, type 3 gives 0.5,
        // type 4 gives -0.5 and type 5 gives about 0; unknown types fall back to the sine of type
        // 0.
        switch (waveType) {
            case 1:
                return Math.signum(period * TWO_PI);
            case 2:
                return 1 - Math.abs(period);
            case 3:
                return ((2 * period + 1) % 2) - 1;
            case 4:
                return 1 - ((2 * period + 1) % 2);
            case 5:
                return (float) Math.cos(period * TWO_PI);
            case 6: {
                float x = 1 - Math.abs(((4 * period) % 4) - 2);
                return 1 - x * x;
            }
            case 0:
            default:
                return (float) Math.sin(period * TWO_PI);
        }
    }

    public void buildCurve(int duration) {
        // With no points an error is printed and curve is left unchanged.
        if (pointCount == 0) {
            System.err.println("Error no points added to " + label);
            return;
        }

        CurveSorter.quickSort(times, points, 0, pointCount - 1);

        int length = 1;
        for (int i = 1; i < pointCount; i++) {
            if (times[i] != times[i - 1]) {
                length++;
            }
        }
        if (length == 0) {
            length = 1;
        }
        double[] t = new double[length];
        double[][] v = new double[length][3];
        int k = 0;
        for (int i = 0; i < pointCount; i++) {
            // Quicksort is not stable, so when several points share a time, the one kept is
            // whichever the sort placed first, not necessarily the first added.
            if (i > 0 && times[i] == times[i - 1]) {
                continue;
            }
            // Times are scaled by 0.01, so 25 becomes 0.25.
            t[k] = times[i] * 0.01;
            v[k][0] = points[i][0];
            v[k][1] = points[i][1];
            v[k][2] = points[i][2];
            k++;
        }

        curve = SplineCurve.create(duration, t, v);
    }

    @Override
    public String toString() {
        String str = this.label;
        DecimalFormat format = new DecimalFormat("##.##");

        for (int j = 0; j < pointCount; j++) {
            str += "[" + times[j] + " , " + format.format(points[j][0]) + " " + format.format(points[j][1]) + " " + format.format(points[j][2]) + "] ";
        }

        return str;
    }

    public abstract static class CurveSorter {
        public static void quickSort(int[] priority, float[][] points, int low, int high) {
            int[] stack = new int[priority.length + 10];
            int top = 0;

            // Ranges are pushed as high then low so each pop yields low first; a range with low >=
            // high is already sorted and pushes nothing.
            stack[top++] = high;
            stack[top++] = low;

            while (top > 0) {
                low = stack[--top];
                high = stack[--top];

                if (low < high) {
                    int pivot = partition(priority, points, low, high);
                    stack[top++] = pivot - 1;
                    stack[top++] = low;
                    stack[top++] = high;
                    stack[top++] = pivot + 1;
                }
            }
        }

        public static int partition(int[] priority, float[][] arr, int low, int high) {
            // Lomuto partition on the last element: for times [30, 10, 20] the pivot 20 ends at
            // index 1, giving [10, 20, 30].
            int pivot = priority[high];
            int i = low;
            for (int j = low; j < high; j++) {
                if (priority[j] <= pivot) {
                    swap(priority, arr, i, j);
                    i++;
                }
            }
            swap(priority, arr, i, high);
            return i;
        }

        public static void swap(int[] priority, float[][] arr, int i, int j) {
            int p = priority[i];
            priority[i] = priority[j];
            priority[j] = p;

            float[] temp = arr[i];
            arr[i] = arr[j];
            arr[j] = temp;
        }
    }
}
