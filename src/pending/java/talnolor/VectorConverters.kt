/*
 * Defines two-way converters between value types and float vectors of one, two or four components.
 * Each converter is built by createConverter as a TypeConverterImpl from a pair of lambdas.
 * Companion extension functions hand out these shared instances, and lerp interpolates floats.
 * Converters that turn a vector component back into an Int drop or round the fraction, so a round
 * trip is not exact for fractional vectors.
 */
package talnolor

import kotlin.math.roundToInt

fun <T, V> createConverter(
	convertToVector: Function1<T, V>,
	convertFromVector: Function1<V, T>,
): TypeConverter<T, V> {
	return TypeConverterImpl(
		convertToVector = convertToVector,
		convertFromVector = convertFromVector
	)
}

val FloatConverter = createConverter<Float, Vector1>(
	convertToVector = { Vector1(it) },
	convertFromVector = { it.value }
)

/**
 * Converting back uses toInt, which truncates toward zero: 2.7 becomes 2, -2.7 becomes -2 and NaN
 * becomes 0.
 */
val IntConverter = createConverter<Int, Vector1>(
	convertToVector = { Vector1(it.toFloat()) },
	convertFromVector = { it.value.toInt() }
)

val DpConverter = createConverter<Dp, Vector1>(
	convertToVector = { Vector1(it.value) },
	convertFromVector = { Dp(it.value) }
)

val OffsetConverter = createConverter<PackedOffset, Vector2>(
	convertToVector = { Vector2(it.x.value, it.y.value) },
	convertFromVector = { packedOffsetOf(Dp(it.v1), Dp(it.v2)) }
)

val IntOffsetConverter = createConverter<Offset, Vector2>(
	convertToVector = { Vector2(it.x, it.y) },
	convertFromVector = { offsetOf(x = it.v1, y = it.v2) }
)

/**
 * roundToInt rounds to the nearest integer with ties toward positive infinity, so 2.5 becomes 3
 * and -2.5 becomes -2. It throws IllegalArgumentException for NaN.
 */
val DpOffsetConverter = createConverter<PackedIntOffset, Vector2>(
	convertToVector = { Vector2(x = it.x.toFloat(), y = it.y.toFloat()) },
	convertFromVector = { packIntOffset(x = it.v1.roundToInt(), y = it.v2.roundToInt()) }
)

val IntSizeConverter = createConverter<Spacing, Vector2>(
	convertToVector = { Vector2(x = it.width, y = it.height) },
	convertFromVector = { packSize(it.v1, it.v2) }
)

/**
 * Uses the same rounding as DpOffsetConverter, applied to the x and y of a PackedPoint.
 */
val SizeConverter = createConverter<PackedPoint, Vector2>(
	convertToVector = { Vector2(x = it.x.toFloat(), y = it.y.toFloat()) },
	convertFromVector = { packIntPoint(it.v1.roundToInt(), it.v2.roundToInt()) }
)

/**
 * The vector components hold left, top, right and bottom in that order, in both directions.
 */
val RectConverter = createConverter<Rect, Vector4>(
	convertToVector = {
		Vector4(
			v1 = it.left,
			v2 = it.top,
			v3 = it.right,
			v4 = it.bottom
		)
	},
	convertFromVector = {
		Rect(
			left = it.v1,
			top = it.v2,
			right = it.v3,
			bottom = it.v4
		)
	}
)

/**
 * Each of these extensions returns the shared top-level instance, so repeated calls create no new
 * converter.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Dp.Companion.dpVectorConverter(): TypeConverter<Dp, Vector1> = DpConverter

@Suppress("NOTHING_TO_INLINE")
inline fun PackedOffset.Companion.offsetVectorConverter(): TypeConverter<PackedOffset, Vector2> = OffsetConverter

@Suppress("NOTHING_TO_INLINE")
inline fun PackedIntOffset.Companion.dpOffsetVectorConverter(): TypeConverter<PackedIntOffset, Vector2> = DpOffsetConverter

@Suppress("NOTHING_TO_INLINE")
inline fun PackedPoint.Companion.sizeVectorConverter(): TypeConverter<PackedPoint, Vector2> = SizeConverter

@Suppress("NOTHING_TO_INLINE")
inline fun Offset.Companion.intOffsetVectorConverter(): TypeConverter<Offset, Vector2> = IntOffsetConverter

@Suppress("NOTHING_TO_INLINE")
inline fun Rect.Companion.rectVectorConverter(): TypeConverter<Rect, Vector4> = RectConverter

@Suppress("NOTHING_TO_INLINE")
inline fun Spacing.Companion.intSizeVectorConverter(): TypeConverter<Spacing, Vector2> = IntSizeConverter

@Suppress("NOTHING_TO_INLINE")
inline fun Float.Companion.floatConverterOf(): TypeConverter<Float, Vector1> = FloatConverter

@Suppress("NOTHING_TO_INLINE")
inline fun Int.Companion.intConverterOf(): TypeConverter<Int, Vector1> = IntConverter

/**
 * Example: lerp(10f, 20f, 0.25f) gives 0.75 * 10 + 0.25 * 20 = 12.5. Fraction 0 yields start, 1
 * yields stop, and fractions outside 0..1 extrapolate past the ends.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun lerp(start: Float, stop: Float, fraction: Float): Float {
	return (1 - fraction) * start + fraction * stop
}
