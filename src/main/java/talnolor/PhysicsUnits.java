/*
 * Static helpers that give a fixed friction exponent and a deceleration value computed from two
 * floats.
 */
package talnolor;

public abstract class PhysicsUnits {
    /**
     * Ratio of the two logarithms, about 2.358.
     */
    public static final float FRICTION_EXPONENT = (float) (Math.log(0.78d) / Math.log(0.9d));

    public static final float convert(float f, float f2) {
        return computeDeceleration(f, f2);
    }

    public static final float getFrictionExponent() {
        return FRICTION_EXPONENT;
    }

    public static final float computeDeceleration(float f, float f2) {
        // Product of both arguments and two constants; for example, f=1 and f2=0.015 give about
        // 926.6.
        return f2 * 386.0878f * 160.0f * f;
    }
}
