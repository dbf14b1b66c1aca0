/*
 * Reads one gradient-stroke object from a streaming JSON reader and builds a GradientStrokeModel.
 * Each key is matched against a fixed key list and dispatched by its position, and nested values
 * go to ValueParser together with the composition. Keys not in the list are skipped along with
 * their values. Fields whose key never appears stay null, width stays 0 and hidden false, except
 * the "o" value, which gets a default. The reader must already be inside the object: the method
 * reads until hasNext is false and never calls beginObject or endObject on it.
 */
package talnolor;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ShapeParser {

    public static final JsonStreamReader.KeyOptions objectNameKeys = JsonStreamReader.KeyOptions.of("nm", "g", "o", "t", "s", "e", "w", "lc", "lj", "ml", "hd", "d");

    public static final JsonStreamReader.KeyOptions shapeNameKeys = JsonStreamReader.KeyOptions.of("p", "k");

    public static final JsonStreamReader.KeyOptions gradientNameKeys = JsonStreamReader.KeyOptions.of("n", "v");

    public static GradientStrokeModel parseShape(
            JsonStreamReader reader,
            Composition composition) throws JsonFormatException, EOFException {
        String nodeName = null;
        GradientKind gradientType = null;
        GradientColorValue color = null;
        PointValue gradientStart = null;
        PointValue gradientEnd = null;
        FloatValue opacity = null;
        ShapeStrokeModel.CapType shapeCap = null;
        ShapeStrokeModel.JoinType shapeJoin = null;
        float width = 0.0F;
        IntegerValue animatableGradientColor = null;
        boolean hidden = false;
        List<FloatValue> paths = new ArrayList<>();
        FloatValue dashOffset = null;

        while (reader.hasNext()) {
            // selectName gives the index of the matched key in objectNameKeys, so case 0 is "nm"
            // and case 11 is "d"; any other result falls to default, which skips the name and its
            // value.
            switch (reader.selectName(objectNameKeys)) {
                case 0:
                    nodeName = reader.nextString();
                    break;
                case 1:
                    reader.beginObject();
                    // shapeType stays -1 unless "p" appears before "k", because the gradient color
                    // is parsed with whatever type is known at the moment "k" is read.
                    int shapeType = -1;
                    while (reader.hasNext()) {
                        switch (reader.selectName(shapeNameKeys)) {
                            case 0:
                                shapeType = reader.nextInt();
                                break;
                            case 1:
                                color = ValueParser.parseGradientColor(reader, composition, shapeType);
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                                break;
                        }
                    }
                    reader.endObject();
                    break;
                case 2:
                    animatableGradientColor = ValueParser.parseInteger(reader, composition);
                    break;
                case 3:
                    int gradientNum = reader.nextInt();
                    // 1 gives LINEAR; any other number, 0 included, gives RADIAL.
                    gradientType = gradientNum == 1 ? GradientKind.LINEAR : GradientKind.RADIAL;
                    break;
                case 4:
                    gradientStart = ValueParser.parsePoint(reader, composition);
                    break;
                case 5:
                    gradientEnd = ValueParser.parsePoint(reader, composition);
                    break;
                case 6:
                    opacity = ValueParser.parseFloat(reader, composition);
                    break;
                case 7:
                    int index = reader.nextInt();
                    // The stored value is 1-based: 1 selects the first CapType constant, while 0
                    // or a number past the enum size throws ArrayIndexOutOfBoundsException.
                    shapeCap = ShapeStrokeModel.CapType.values()[index - 1];
                    break;
                case 8:
                    int joinIndex = reader.nextInt();
                    // Same 1-based lookup as the cap type, here into JoinType.
                    shapeJoin = ShapeStrokeModel.JoinType.values()[joinIndex - 1];
                    break;
                case 9:
                    width = (float) reader.nextDouble();
                    break;
                case 10:
                    hidden = reader.nextBoolean();
                    break;
                case 11:
                    // Each element is an object with a name under "n" and a value under "v". A
                    // name of "o" sets the dash offset, "d" or "g" appends to the dash list and
                    // flags the composition, and other names are dropped.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        String n = null;
                        FloatValue lengthPair = null;
                        reader.beginObject();
                        while (reader.hasNext()) {
                            switch (reader.selectName(gradientNameKeys)) {
                                case 0:
                                    n = reader.nextString();
                                    break;
                                case 1:
                                    lengthPair = ValueParser.parseFloat(reader, composition);
                                    break;
                                default:
                                    reader.skipName();
                                    reader.skipValue();
                                    break;
                            }
                        }
                        reader.endObject();
                        if (n.equals("o")) {
                            dashOffset = lengthPair;
                        } else if (n.equals("d") || n.equals("g")) {
                            composition.setHasDashPattern(true);
                            paths.add(lengthPair);
                        }
                    }
                    reader.endArray();
                    // A lone dash entry is doubled, so one value v becomes v, v; empty or longer
                    // lists are left as they are.
                    if (paths.size() == 1) {
                        paths.add(paths.get(0));
                    }
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        if (animatableGradientColor == null) {
            // Without the "o" key this becomes one keyframe holding 100.
            animatableGradientColor = new IntegerValue(Collections.singletonList(new ValueKeyframe<>(100)));
        }
        return new GradientStrokeModel(nodeName, gradientType, color, animatableGradientColor, gradientStart, gradientEnd, opacity, shapeCap, shapeJoin, width, paths, dashOffset, hidden);
    }
}
