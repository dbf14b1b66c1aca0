/*
 * Reads one stroke shape object from a JSON stream. It maps short keys to a name, a color, a
 * width, an integer value, cap and join styles, a miter limit, a boolean and a list of dash
 * entries. Keys are matched by their position in styleKeys, so the case numbers follow that order,
 * and unknown keys are skipped. Missing values get defaults or stay null, then everything goes to
 * the StrokeShape constructor.
 */
package talnolor;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PolylineStyleParser {

    /**
     * A key's index in this list is its case number in parsePolyline; for example, "w" is 2 and
     * "d" is 8.
     */
    public static final JsonStreamReader.Options styleKeys = JsonStreamReader.Options.of("nm", "c", "w", "o", "lc", "lj", "ml", "hd", "d");

    /**
     * Keys inside each entry of the "d" array: "n" is 0 and "v" is 1.
     */
    public static final JsonStreamReader.Options attributeKeys = JsonStreamReader.Options.of("n", "v");

    public static StrokeShape parsePolyline(JsonStreamReader reader, AnimationComposition composition) throws JsonReadException, EOFException {
        AnimatedFloatValue circleOutline = null;
        List list = new ArrayList();
        String name = null;
        AnimatedColorValue backgroundColor = null;
        AnimatedFloatValue strokeWidth = null;
        AnimatedIntegerValue trimPath = null;
        StrokeShape.LineCap capStyle = null;
        StrokeShape.LineJoin chainStyle = null;
        // Stays 0 when "ml" is absent.
        float miterLimit = 0.0f;
        boolean hideStrokeForCircle = false;
        while (reader.hasNext()) {
            switch (reader.selectName(styleKeys)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    backgroundColor = AnimatedValueParser.parseColor(reader, composition);
                    break;
                case 2:
                    strokeWidth = AnimatedValueParser.parseFloat(reader, composition);
                    break;
                case 3:
                    trimPath = AnimatedValueParser.parseInteger(reader, composition);
                    break;
                case 4:
                    // Values are 1-based, so 1 picks the first LineCap constant; 0, or a value
                    // past the constant count, throws ArrayIndexOutOfBoundsException.
                    capStyle = StrokeShape.LineCap.values()[reader.nextInt() - 1];
                    break;
                case 5:
                    // Uses the same 1-based mapping for LineJoin.
                    chainStyle = StrokeShape.LineJoin.values()[reader.nextInt() - 1];
                    break;
                case 6:
                    miterLimit = (float) reader.nextDouble();
                    break;
                case 7:
                    hideStrokeForCircle = reader.nextBoolean();
                    break;
                case 8:
                    // Each array entry is an object with a name and a value, and the name decides
                    // where the value goes.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        reader.beginObject();
                        String entryName = null;
                        AnimatedFloatValue dashPatternItem = null;
                        while (reader.hasNext()) {
                            switch (reader.selectName(attributeKeys)) {
                                case 0:
                                    entryName = reader.nextString();
                                    break;
                                case 1:
                                    dashPatternItem = AnimatedValueParser.parseFloat(reader, composition);
                                    break;
                                default:
                                    reader.skipName();
                                    reader.skipValue();
                                    break;
                            }
                        }
                        reader.endObject();
                        // entryName is null when an entry has no "n" key, and a switch on a null
                        // String throws NullPointerException.
                        switch (entryName) {
                            case "g":
                            case "d":
                                // Entries named "g" or "d" append their value, possibly null, to
                                // the dash list in order and flag the composition as having a dash
                                // pattern.
                                composition.setHasDashPattern(true);
                                list.add(dashPatternItem);
                                continue;
                            case "o":
                                // A later "o" entry replaces an earlier one, and entries with any
                                // other name are dropped.
                                circleOutline = dashPatternItem;
                                break;
                            default:
                        }
                    }
                    reader.endArray();
                    // A single dash value is duplicated, so [5] becomes [5, 5]; lists of any other
                    // length are left as they are.
                    if (list.size() == 1) {
                        list.add(list.get(0));
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }
        AnimatedIntegerValue _trimPath = trimPath;
        if (_trimPath == null) {
            // Without an "o" key, the integer value defaults to a single keyframe of 100.
            _trimPath = new AnimatedIntegerValue(Collections.singletonList(new ValueKeyframe(100)));
        }
        StrokeShape.LineCap _capStyle = capStyle;
        if (_capStyle == null) {
            // Defaults are the BUTT cap and the MITER join, while the name, color, width and
            // circleOutline stay null when absent.
            _capStyle = StrokeShape.LineCap.BUTT;
        }
        StrokeShape.LineJoin _chainStyle = chainStyle;
        if (_chainStyle == null) {
            _chainStyle = StrokeShape.LineJoin.MITER;
        }
        // The constructor's argument order differs from the key order: circleOutline and the dash
        // list come before the color.
        return new StrokeShape(name, circleOutline, list, backgroundColor, _trimPath, strokeWidth, _capStyle, _chainStyle, miterLimit, hideStrokeForCircle);
    }
}
