/*
 * Wraps another EdgeShape and moves its center before delegating. For example, center 10 with an
 * offset of 3 reaches the delegate as 7. The intersection flag is passed through unchanged.
 */
package talnolor;

public final class VerticalOffsetDelegate extends EdgeShape {
    public final EdgeShape delegate;
    public final float verticalOffset;

    public VerticalOffsetDelegate(EdgeShape delegate, float verticalOffset) {
        this.delegate = delegate;
        this.verticalOffset = verticalOffset;
    }

    @Override // talnolor.EdgeShape
    public void buildPath(float length, float center, float fraction, ShapePathBuilder path) {
        this.delegate.buildPath(length, center - this.verticalOffset, fraction, path);
    }

    @Override // talnolor.EdgeShape
    public boolean isIntersectionForced() {
        return this.delegate.isIntersectionForced();
    }
}
