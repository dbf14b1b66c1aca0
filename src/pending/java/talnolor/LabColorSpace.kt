/*
 * A Lab colour space that converts between CIE Lab and XYZ relative to WhitePoints.whitePoint,
 * using a cube and cube-root curve with a linear segment below the 6/29 threshold. transform
 * yields X and Y from L and a, and labToZ yields Z from L and b. xyzToLab goes the other way,
 * clamping L to 0..100 and a and b to ±128 before it builds the colour.
 */
package talnolor

import kotlin.math.pow

class LabColorSpace(name: String, id: Int) : ColorSpace2(name, ColorModel.Lab, id) {

    override fun getMinValue(component: Int) = if (component == 0) 0.0f else -128.0f

    override fun getMaxValue(component: Int) = if (component == 0) 100.0f else 128.0f

    override fun transform(r: Float, g: Float, b: Float): Long {
        val l = MathUtils2.clamp(r, 0.0f, 100.0f)
        val a = MathUtils2.clamp(g, -128.0f, 128.0f)

        val fY = (l + 16f) / 116f
        val fX = a * 0.002f + fY

        // Inverse curve: above 6/29 the value is cubed, below it the linear segment is used. For
        // example, L 100 and a 0 give fY 1 and Y 1, so y equals the white point's second
        // component.
        val X = if (fX > 6f/29f) fX*fX*fX else 108f/841f * (fX - 4f/29f)
        val Y = if (fY > 6f/29f) fY*fY*fY else 108f/841f * (fY - 4f/29f)

        val x = X * WhitePoints.whitePoint[0]
        val y = Y * WhitePoints.whitePoint[1]

        // Packs x and y as two float bit patterns into one long
        return (x.toBits().toLong() shl 32) or
                (y.toBits().toLong() and 0xffffffffL)
    }

    override fun xyzToLab(x: Float, y: Float, z: Float, alpha: Float, colorSpace: ColorSpace2): Long {
        val xr = x / WhitePoints.whitePoint[0]
        val yr = y / WhitePoints.whitePoint[1]
        val zr = z / WhitePoints.whitePoint[2]
        val fX = if (xr > 216f/24389f) xr.pow(1f/3f) else 841f/108f*xr + 4f/29f
        val fY = if (yr > 216f/24389f) yr.pow(1f/3f) else 841f/108f*yr + 4f/29f
        val fZ = if (zr > 216f/24389f) zr.pow(1f/3f) else 841f/108f*zr + 4f/29f
        val a = 500f * (fX - fY)
        val b = 200f * (fY - fZ)
        val l = 116f * fY - 16f
        return ColorSpaceConversions.xyzToColor(MathUtils2.clamp(l, 0f, 100f), MathUtils2.clamp(a, -128f, 128f), MathUtils2.clamp(b, -128f, 128f), alpha,
                colorSpace
        )
    }

    override fun labToZ(x: Float, y: Float, z: Float): Float {
        val l = MathUtils2.clamp(x, 0.0f, 100.0f)
        val b = MathUtils2.clamp(z, -128.0f, 128.0f)

        val fY = (l + 16f) / 116f
        val fZ = fY - b * 0.005f

        val Z = if (fZ > 6f/29f) fZ*fZ*fZ else 108f/841f * (fZ - 4f/29f)
        return Z * WhitePoints.whitePoint[2]
    }
}
