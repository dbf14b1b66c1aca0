/*
 * Layout item for a gap whose length is clamped at zero, so -3 becomes 0.
 */
package talnolor;

public final class GapItem extends LayoutItem {
    public final float gapLength;

    public GapItem(float f) {
        super(2, Math.max(f, 0.0f));
        this.gapLength = Math.max(f, 0.0f);
    }

    @Override
    public String toString() {
        return "[Gap: length=" + this.gapLength + "]";
    }
}
