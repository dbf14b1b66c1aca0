package talnolor;

import android.graphics.Color;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parses a flat JSON number list of gradient stops: groups of position, red, green, blue with
 * channels in 0..1, optionally followed by position/opacity pairs.
 */
public class ColorStopsParser implements JsonValueParser {

    /**
     * The number of color stops; -1 means it is derived from the parsed data.
     * <p>
     * Opacity stops may optionally follow the rgb stops in the flat array.
     */
    public int stopCount;

    /**
     * Pass -1 to derive the count from the data; parse may overwrite this field, and the new value
     * stays for later calls.
     */
    public ColorStopsParser(int stopCount) {
        this.stopCount = stopCount;
    }

    /**
     * Takes two sorted arrays of floats and returns a sorted array of floats which
     * the deduped (set union) values of both arrays.
     */
    public static float[] mergeSortedFloats(float[] a, float[] b) {
        // handle trivial cases
        if (a.length == 0) {
            // The other input array itself is returned, not a copy.
            return b;
        }
        if (b.length == 0) {
            return a;
        }

        float[] r = new float[a.length + b.length];

        float nextA;
        float nextB;
        int ai = 0;
        int bi = 0;
        int r_size = 0;
        int duplicates = 0;
        // Runs for a.length + b.length slots; each duplicate uses up two inputs, so the last slots
        // get NaN once both inputs are exhausted, and the final copy trims them away.
        while (r_size < r.length) {
            if (ai < a.length) {
                nextA = a[ai];
            } else {
                // NaN marks an exhausted input; every comparison with NaN is false, so the isNaN
                // checks below pick the other array.
                nextA = Float.NaN;
            }
            if (bi < b.length) {
                nextB = b[bi];
            } else {
                nextB = Float.NaN;
            }

            if (Float.isNaN(nextB) || nextA < nextB) {
                // next sorted element comes from a
                r[r_size++] = nextA;
                ai++;
            } else if (Float.isNaN(nextA) || nextB < nextA) {
                // next sorted element comes from b
                r[r_size++] = nextB;
                bi++;
            } else {
                // next sorted element comes from both a and b and is a duplicate
                r[r_size++] = nextA;
                ai++;
                bi++;
                duplicates++;
            }
        }

        if (duplicates == 0) {
            return r;
        }
        // Example: {0, 0.5} and {0.5, 1} give {0, 0.5, 1}; there is one duplicate, so one trailing
        // slot is dropped.
        return Arrays.copyOf(r, r.length - duplicates);
    }

    /**
     * When there are more than the expected number of fields in the rgba stops,
     * there is an opacity stop at the end.
     * <p>
     * It needs to be merged into the rgb stops.
     */
    public final GradientStops resampleStops(GradientStops gradientColor,
                              List<Float> array) {
        // Four values per color stop; anything beyond that is read as position/opacity pairs.
        int expectedLength = stopCount * 4;
        if (array.size() <= expectedLength) {
            return gradientColor;
        }

        // Extract sparse <stop, value> from array
        int sparsePositionCount = (array.size() - expectedLength) / 2;
        float[] sparseOpacityPositions = new float[sparsePositionCount];
        float[] sparseOpacities = new float[sparsePositionCount];
        int i = 0;
        int s = 0;
        while (i < array.size()) {
            // The color part has an even length, so the pairs start on even indices; the extra
            // values are expected to come as complete pairs.
            if (i < expectedLength || i % 2 != 0) {
                i++;
            } else {
                sparseOpacityPositions[s] = array.get(i++);
                sparseOpacities[s] = array.get(i++);
                s++;
            }
        }

        // Both position arrays must be sorted, as mergeSortedFloats and binarySearch require.
        float[] newColorPositions = mergeSortedFloats(gradientColor.getPositions(), sparseOpacityPositions);

        int[] newColors = new int[newColorPositions.length];
        for (i = 0; i < newColorPositions.length; i++) {
            float position = newColorPositions[i];
            int idx1 = Arrays.binarySearch(gradientColor.getPositions(), position);
            int idx2 = Arrays.binarySearch(sparseOpacityPositions, position);
            if (idx1 >= 0 && idx2 <= 0) {
                // This stop is from the original colors, not from the opacity stops
                newColors[i] = colorWithAlphaAt(position,
                        gradientColor.getColors()[idx1], sparseOpacityPositions, sparseOpacities);
            } else {
                if (idx2 < 0) {
                    // A negative search result encodes the insertion point.
                    idx2 = -(idx2 + 1);
                }
                newColors[i] = interpolateColor(position,
                        sparseOpacities[idx2],
                        gradientColor.getPositions(),
                        gradientColor.getColors());
            }
        }

        return new GradientStops(newColorPositions, newColors);
    }

    // some helper methods for resampleStops
    public int interpolateColor(float position, float opacity, float[] colorStopPositions, int[] colorStops) {
        // Fewer than two colors or at the first position: use the first color.
        if (colorStops.length < 2 || position == colorStopPositions[0]) {
            return colorStops[0];
        }

        // Find the first color stop that is not below position, or the last one
        int idx1 = 1;
        while (idx1 < colorStopPositions.length) {
            // Also stops at the last index while that stop is still below position; positions
            // past the final stop then take the last color.
            if (!(colorStopPositions[idx1] < position) || idx1 == colorStopPositions.length - 1) {
                break;
            } else {
                idx1++;
            }
        }
        if (idx1 >= colorStopPositions.length) {
            throw new IllegalArgumentException("Unreachable code.");
        }
        if (colorStopPositions[idx1] <= position) {
            // position is at or past the largest position in the stops
            int last = colorStops[idx1];
            return Color.argb((int) (opacity * 255),
                    Color.red(last),
                    Color.green(last),
                    Color.blue(last));
        }

        int idx0 = idx1 - 1;
        float P0 = colorStopPositions[idx0];
        float P1 = colorStopPositions[idx1];

        // Interpolate between the two enclosing stops
        float t = (position - P0) / (P1 - P0);
        int c1 = colorStops[idx1];
        int c0 = colorStops[idx0];

        // Opacity is scaled from 0..1 to 0..255 with truncation; 0.5 gives 127.
        return Color.argb((int) (opacity * 255),
                ColorChannelMath.lerp(t, Color.red(c0), Color.red(c1)),
                ColorChannelMath.lerp(t, Color.green(c0), Color.green(c1)),
                ColorChannelMath.lerp(t, Color.blue(c0), Color.blue(c1)));
    }

    public final int colorWithAlphaAt(float position, int colorPosition,
                                 float[] opacityStopPositions, float[] opacityStops) {
        // At least one opacity stop must exist; a single stop, or a position at or before the
        // first stop, takes the first opacity.
        if (opacityStops.length < 2 || position <= opacityStopPositions[0]) {
            return Color.argb((int) (opacityStops[0] * 255),
                    Color.red(colorPosition),
                    Color.green(colorPosition),
                    Color.blue(colorPosition));
        }

        // Find the first opacity stop that is not below position, or the last one
        int idx1 = 1;
        while (idx1 < opacityStopPositions.length) {
            if (!(opacityStopPositions[idx1] < position) || idx1 == opacityStopPositions.length - 1) {
                break;
            } else {
                idx1++;
            }
        }
        if (idx1 >= opacityStopPositions.length) {
            throw new IllegalArgumentException("Unreachable code.");
        }

        float alpha;
        if (opacityStopPositions[idx1] <= position) {
            // position is actually >= the largest position in the stops
            alpha = opacityStops[idx1];
        } else {
            int idx0 = idx1 - 1;
            float P0 = opacityStopPositions[idx0];
            float P1 = opacityStopPositions[idx1];

            // Interpolate between the two enclosing stops
            float t = (position - P0) / (P1 - P0);
            float A0 = opacityStops[idx0];
            float A1 = opacityStops[idx1];

            alpha = LerpUtils.lerp(A0, A1, t);
        }

        return Color.argb((int) (alpha * 255),
                Color.red(colorPosition),
                Color.green(colorPosition),
                Color.blue(colorPosition));
    }

    @Override
    public GradientStops parse(JsonTokenReader reader, float scale) throws JsonFormatException, EOFException {
        List<Float> array = new ArrayList<>();

        // Values may come wrapped in a JSON array or as the reader's remaining values; an array is
        // closed only if it was opened here.
        boolean inArray = reader.peek() == JsonTokenReader.Token.BEGIN_ARRAY;
        if (inArray) {
            reader.beginArray();
        }

        while (reader.hasNext()) {
            // Each value is read as a double and narrowed to float.
            array.add((float) reader.nextDouble());
        }

        // A single color stop at position 1 is expanded into two stops at positions 0 and 1
        // with the same color.
        if (array.size() == 4 && array.get(0) == 1) {
            // After expansion the list holds 8 values, and stopCount becomes 2 whatever was passed
            // in.
            array.set(0, 0f);
            array.add(1f);
            array.add(array.get(1));
            array.add(array.get(2));
            array.add(array.get(3));
            stopCount = 2;
        }

        if (inArray) {
            reader.endArray();
        }

        if (stopCount == -1) {
            // Example: 12 values give 3 stops; 10 values give 2 stops and leave one
            // position/opacity pair.
            stopCount = array.size() / 4;
        }

        float[] positions = new float[stopCount];
        int[] colors = new int[stopCount];

        int r = 0;
        int g = 0;
        // The list must hold at least stopCount * 4 values, or get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < stopCount * 4; i++) {
            int colorIndex = i / 4;
            double value = array.get(i);
            switch (i % 4) {
                case 0:
                    if (colorIndex > 0) {
                        // Prevent multiple stops from having the same position.
                        float prevStop = positions[colorIndex - 1];
                        // A position that is not above the previous one is moved 0.01 past its own
                        // value; for example 0.5 after 0.5 becomes 0.51.
                        if (prevStop >= value) {
                            positions[colorIndex] = (float) value + 0.01f;
                            break;
                        }
                    }

                    positions[colorIndex] = (float) value;
                    break;
                case 1:
                    // Channels come in 0..1 and are scaled to 0..255 with truncation; r and g are
                    // kept until the blue value completes the color.
                    r = (int) (value * 255);
                    break;
                case 2:
                    g = (int) (value * 255);
                    break;
                case 3:
                    int b = (int) (value * 255);
                    // Stop colors are fully opaque here; alpha comes only from the opacity pairs.
                    colors[colorIndex] = Color.argb(255, r, g, b);
                    break;
            }
        }
        GradientStops gradientColor = new GradientStops(positions, colors);
        // Encoded into the flat list is a sparse list of opacity values.
        // Here, we update the color stops with the opacity stop values.
        return resampleStops(gradientColor, array);
    }
}
