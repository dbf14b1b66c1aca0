/*
 * Stateless singleton supplying fixed fallback values: an unspecified size, left-to-right
 * direction, and a density with both factors at 1.0. All three are created once at class load and
 * returned unchanged by every getter.
 */
package talnolor;

public final class DefaultDensityProvider implements DensityProvider {

    public static final DefaultDensityProvider INSTANCE = new DefaultDensityProvider();
    public static final long SIZE = Spacing.Companion.getUnspecified();
    public static final LayoutDirection LAYOUT_DIRECTION = LayoutDirection.Ltr;
    public static final Density DENSITY = DensityInfoFactory.create(1.0F, 1.0F);

    @Override
    public long getSize() {
        return SIZE;
    }

    @Override
    public Density getDensity() {
        return DENSITY;
    }

    @Override
    public LayoutDirection getLayoutDirection() {
        return LAYOUT_DIRECTION;
    }
}
