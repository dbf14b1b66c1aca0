/*
 * Named list of shapes with a closed flag. toContent turns it into a ShapeContentGroup that
 * receives this group along with the given host, layer and composition. The list is stored by
 * reference, not copied.
 */
package talnolor;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup implements ShapeModel {
    public final String name;
    public final List shapes;
    public final boolean closed;

    public ShapeGroup(String name, List shapes, boolean closed) {
        this.name = name;
        this.shapes = shapes;
        this.closed = closed;
    }

    @Override
    public DrawingContent toContent(AnimationHost places, Composition configuration, LayerBase context) {
        return new ShapeContentGroup(places, context, this, configuration);
    }

    public List getShapes() {
        return shapes;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Shapes print through Arrays.toString; for example, name "a" with an empty list gives
        // ShapeGroup{name='a' Shapes: []}. A null list throws here.
        StringBuilder builder = (new StringBuilder("ShapeGroup{name='")).append(name).append("' Shapes: ");
        Object[] shapeArray = shapes.toArray();
        return builder.append(Arrays.toString(shapeArray)).append('}').toString();
    }

    public boolean isClosed() {
        return closed;
    }
}
