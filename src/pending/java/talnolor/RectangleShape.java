/*
 * Immutable description of a named rectangle with a position, size, corner radius and rounded
 * flag, turned into a RectangleDrawable on request.
 */
package talnolor;

public class RectangleShape implements Shape {
    public final CornerRadius cornerRadius;
    public final String name;
    public final Vector position;
    public final Vector size;
    public final boolean rounded;

    public RectangleShape(String name, Vector position, Vector size, CornerRadius cornerRadius, boolean rounded) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.rounded = rounded;
    }

    @Override // talnolor.Shape
    public Drawable createDrawable(DrawContext context, DrawOptions options, DrawCallback callback) {
        // The options argument is not used; the drawable gets the context, the callback and this
        // shape, from which it reads its values.
        return new RectangleDrawable(context, callback, this);
    }

    public CornerRadius getCornerRadius() {
        return this.cornerRadius;
    }

    public String getName() {
        return this.name;
    }

    public Vector getPosition() {
        return this.position;
    }

    public Vector getSize() {
        return this.size;
    }

    public boolean isRounded() {
        return this.rounded;
    }

    @Override // java.lang.Object
    public String toString() {
        // Only position and size appear here; name, corner radius and the rounded flag are left
        // out.
        return "RectangleShape{position=" + this.position + ", size=" + this.size + "}";
    }
}
