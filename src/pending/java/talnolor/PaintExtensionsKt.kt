/*
 * Extension functions that translate between Android Paint settings and the graphics layer's
 * values, where alpha is a 0 to 1 fraction, color is a Long and enums are Int codes. Getters map
 * Paint enums to codes; setters map codes back. Unknown codes fall back to butt caps, miter joins
 * and fill style.
 */
package talnolor

import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.os.Build
import kotlin.math.round
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.StrokeJoin

public fun newPaint(): GraphicsPaint = NativePaintAdapter()

public fun newPaint(paint: Paint): GraphicsPaint = NativePaintAdapter(paint)

/**
 * Scales alpha from 0 to 255 down to a fraction; for example, 128 gives about 0.502.
 */
public fun Paint.getAlphaFraction(): Float = alpha / 255.0f

public fun Paint.getColorValue(): Long = ColorConversions.fromArgb(color)

public fun Paint.getFilterQualityValue(): Int {
    val paint: Paint = this
    // Only two qualities come back: none when bitmap filtering is off, and low otherwise. Higher
    // qualities therefore do not round-trip.
    return if (!paint.isFilterBitmap) FilterQuality.Companion.getNone() else FilterQuality.Companion.getLow()
}

public fun Paint.getStrokeCapValue(): Int {
    val paint: Paint = this
    return when (paint.strokeCap) {
        Paint.Cap.BUTT -> StrokeCap.Companion.getButt()
        Paint.Cap.ROUND -> StrokeCap.Companion.getRound()
        Paint.Cap.SQUARE -> StrokeCap.Companion.getSquare()
        else -> StrokeCap.Companion.getButt()
    }
}

public fun Paint.getStrokeJoinValue(): Int {
    val paint: Paint = this
    return when (paint.strokeJoin) {
        Paint.Join.MITER -> StrokeJoin.Companion.getMiter()
        Paint.Join.BEVEL -> StrokeJoin.Companion.getBevel()
        Paint.Join.ROUND -> StrokeJoin.Companion.getRound()
        else -> StrokeJoin.Companion.getMiter()
    }
}

public fun Paint.getStrokeMiterValue(): Float = strokeMiter

public fun Paint.getStrokeWidthValue(): Float = strokeWidth

public fun makeNativePaint(): Paint = Paint(7)

public fun Paint.setAlphaFraction(f: Float) {
    // Rounds to the nearest step: 0.5 becomes 127.5, which rounds to 128.
    alpha = round(f * 255.0f).toInt()
}

public fun Paint.setNativeBlendMode(i: Int) {
    val paint: Paint = this
    // API 29 and above use the blend mode helper; older versions get a PorterDuffXfermode from the
    // mapper.
    if (Build.VERSION.SDK_INT >= 29) {
        BlendModeHelper.INSTANCE.setBlendMode(paint, i)
    } else {
        paint.xfermode = PorterDuffXfermode(BlendModeMapper.toPorterDuffMode(i))
    }
}

public fun Paint.setNativeColor(l: Long) {
    color = ColorConversions.toArgb(l)
}

public fun Paint.setNativeColorFilter(nj: GraphicsColorFilter?) {
    // Passing null clears any existing filter.
    colorFilter = if (nj != null) ColorFilterMapper.toNativeColorFilter(nj) else null
}

public fun Paint.setNativeFilterQuality(i: Int) {
    val paint: Paint = this
    // Any quality other than none turns bitmap filtering on.
    paint.setFilterBitmap(!FilterQuality.isEqual(i, FilterQuality.Companion.getNone()))
}

public fun Paint.setNativePathEffect(qh: GraphicsPathEffect?) {
    val paint: Paint = this
    paint.pathEffect = PathEffectMapper.toNativePathEffect(qh)
}

public fun Paint.setNativeShader(shader: Shader?) {
    this.shader = shader
}

public fun Paint.setNativeStrokeCap(i: Int) {
    val paint: Paint = this
    val b = StrokeCap.Companion
    // An unrecognised code falls through to BUTT.
    paint.strokeCap = when {
        StrokeCap.isEqual(i, b.getSquare()) -> Paint.Cap.SQUARE
        StrokeCap.isEqual(i, b.getRound()) -> Paint.Cap.ROUND
        StrokeCap.isEqual(i, b.getButt()) -> Paint.Cap.BUTT
        else -> Paint.Cap.BUTT
    }
}

public fun Paint.setNativeStrokeJoin(i: Int) {
    val paint: Paint = this
    val b = StrokeJoin.Companion
    // An unrecognised code falls through to MITER.
    paint.strokeJoin = when {
        StrokeJoin.isEqual(i, b.getMiter()) -> Paint.Join.MITER
        StrokeJoin.isEqual(i, b.getBevel()) -> Paint.Join.BEVEL
        StrokeJoin.isEqual(i, b.getRound()) -> Paint.Join.ROUND
        else -> Paint.Join.MITER
    }
}

public fun Paint.setStrokeMiterValue(f: Float) {
    strokeMiter = f
}

public fun Paint.setStrokeWidthValue(f: Float) {
    strokeWidth = f
}

public fun Paint.setNativeStyle(i: Int) {
    val paint: Paint = this
    // Only the code equal to BinaryChoice's second value gives STROKE; every other code fills.
    paint.style = if (BinaryChoice.isEqual(i, BinaryChoice.Companion.getSecond())) Paint.Style.STROKE else Paint.Style.FILL
}
