package talnolor

/**
 * Converts colors from a source color space into a destination color space.
 */
open class Connector(
    /**
     * The color space from which conversion starts.
     */
    val source: ColorSpace2,
    /**
     * The color space into which conversion ends.
     */
    val destination: ColorSpace2,
    /**
     * The color space actually used to read the input components.
     */
    val transformSource: ColorSpace2,
    /**
     * The color space actually used to write the output components.
     */
    val transformDestination: ColorSpace2,
    val renderingIntent: Int,
    /**
     * Per-channel white point scaling, or null if none is applied.
     */
    val adaptationMatrix: FloatArray?,
) {
    /**
     * Computes a connector between a source and a destination color space.
     * RGB color spaces are adapted to the reference white point first.
     */
    constructor(
        source: ColorSpace2,
        destination: ColorSpace2,
        renderingIntent: Int,
    ) : this(
        source,
        destination,
        if (ColorModelKind.isEqual(source.modelId(), ColorModelKind.rgb())) {
            // RGB spaces are adapted to the reference white, so that XYZ values pass between the
            // two sides under one common white.
            ColorSpaceMath.adapt(source, Illuminants.referenceWhitePoint())
        } else {
            source
        },
        if (ColorModelKind.isEqual(destination.modelId(), ColorModelKind.rgb())) {
            ColorSpaceMath.adapt(
                destination,
                Illuminants.referenceWhitePoint(),
            )
        } else {
            destination
        },
        renderingIntent,
        computeAdaptation(source, destination, renderingIntent),
    )

    /**
     * Transforms the supplied color components from the source color space
     * to the destination color space and returns the packed color.
     *
     * @param v0 The first component of the color to convert, in source color space
     * @param v1 The second component of the color to convert, in source color space
     * @param v2 The third component of the color to convert, in source color space
     * @param alpha The alpha component to transform
     */
    open fun transform(
        v0: Float,
        v1: Float,
        v2: Float,
        alpha: Float,
    ): Long {
        val xy =
            transformSource.toXy(
                v0,
                v1,
                v2,
            )
        // x and y are packed as float bits in the upper and lower 32 bits
        var x = Float.fromBits((xy shr 32).toInt())
        var y = Float.fromBits((xy and 0xffffffffL).toInt())
        var z =
            transformSource.toZ(
                v0,
                v1,
                v2,
            )
        // The scaling exists only for absolute intent with exactly one RGB side. See
        // computeAdaptation.
        adaptationMatrix?.let {
            x *= it[0]
            y *= it[1]
            z *= it[2]
        }
        // The XYZ values are written through the adapted destination, but packed for the original
        // destination.
        return transformDestination.xyzaToColor(x, y, z, alpha, destination)
    }

    /**
     * A connector between two RGB color spaces that uses a single
     * combined transform matrix.
     */
    class RgbConnector(
        val mSource: RgbColorSpace,
        val mDestination: RgbColorSpace,
        intent: Int,
    ) : Connector(mSource, mDestination, mSource, mDestination, intent, null) {
        /**
         * The matrix converting linear source components to linear destination components.
         */
        val transformMatrix: FloatArray = computeTransform(mSource, mDestination, intent)

        override fun transform(
            v0: Float,
            v1: Float,
            v2: Float,
            alpha: Float,
        ): Long {
            // First decode the components to linear components
            val r = mSource.decodeFunction().evaluate(v0.toDouble()).toFloat()
            val g = mSource.decodeFunction().evaluate(v1.toDouble()).toFloat()
            val b = mSource.decodeFunction().evaluate(v2.toDouble()).toFloat()

            val x =
                ColorSpaceMath.multiply3x3X(
                    transformMatrix,
                    r,
                    g,
                    b,
                )
            val y =
                ColorSpaceMath.multiply3x3Y(
                    transformMatrix,
                    r,
                    g,
                    b,
                )
            val z =
                ColorSpaceMath.multiply3x3Z(
                    transformMatrix,
                    r,
                    g,
                    b,
                )

            // Encode the linear components for the destination and pack them
            return ColorPacking.pack(
                mDestination.encodeFunction().evaluate(x.toDouble()).toFloat(),
                mDestination.encodeFunction().evaluate(y.toDouble()).toFloat(),
                mDestination.encodeFunction().evaluate(z.toDouble()).toFloat(),
                alpha,
                mDestination,
            )
        }

        /**
         * When both white points are equal, the result is simply the destination's fromXyz matrix
         * times the source's toXyz matrix.
         */
        fun computeTransform(
            source: RgbColorSpace,
            destination: RgbColorSpace,
            intent: Int,
        ): FloatArray {
            if (ColorSpaceMath.sameWhitePoint(source.whitePoint(), destination.whitePoint())) {
                return ColorSpaceMath.multiply3x3(
                    destination.fromXyzMatrix(),
                    source.toXyzMatrix(),
                )
            }

            // Each side keeps its plain matrix unless its white point differs from the reference
            // white.
            var sourceTransform = source.toXyzMatrix()
            var destinationTransform = destination.fromXyzMatrix()

            val srcWhitePoint = source.whitePoint().toXyz()
            val dstWhitePoint = destination.whitePoint().toXyz()

            // Adapt whites that differ from the reference white point
            if (!ColorSpaceMath.sameWhitePoint(source.whitePoint(), Illuminants.referenceWhitePoint())) {
                val adaptationTransform = AdaptationMethod.standard().transform()
                val w = Illuminants.referenceWhiteXyz()
                // chromaticAdaptation receives a copy of the reference white, not the shared
                // array.
                val wp = w.copyOf(w.size)
                sourceTransform =
                    ColorSpaceMath.multiply3x3(
                        ColorSpaceMath.chromaticAdaptation(adaptationTransform, srcWhitePoint, wp),
                        source.toXyzMatrix(),
                    )
            }

            if (!ColorSpaceMath.sameWhitePoint(destination.whitePoint(), Illuminants.referenceWhitePoint())) {
                val adaptationTransform = AdaptationMethod.standard().transform()
                val w = Illuminants.referenceWhiteXyz()
                val wpd = w.copyOf(w.size)
                // The destination matrix is the inverse of its adapted toXyz matrix.
                destinationTransform =
                    ColorSpaceMath.inverse3x3(
                        ColorSpaceMath.multiply3x3(
                            ColorSpaceMath.chromaticAdaptation(adaptationTransform, dstWhitePoint, wpd),
                            destination.toXyzMatrix(),
                        ),
                    )
            }

            return ColorSpaceMath.multiply3x3(
                destinationTransform,
                if (RenderIntentKind.isEqual(intent, RenderIntentKind.absolute())) {
                    // Absolute intent multiplies back the ratio of the two white points. For
                    // example, whites (0.95, 1.0, 1.09) and (0.96, 1.0, 0.82) give factors of
                    // about (0.99, 1.0, 1.33).
                    ColorSpaceMath.multiply3x3Diag(
                        floatArrayOf(
                            srcWhitePoint[0] / dstWhitePoint[0],
                            srcWhitePoint[1] / dstWhitePoint[1],
                            srcWhitePoint[2] / dstWhitePoint[2],
                        ),
                        sourceTransform,
                    )
                } else {
                    sourceTransform
                },
            )
        }
    }

    companion object {
        /**
         * These shared connectors are built once, when the companion object is first used.
         */
        val defaultIdentity: Connector =
            identity(ColorSpaceRegistry.defaultSpace())

        val defaultToAlternate: Connector =
            Connector(
                ColorSpaceRegistry.defaultSpace(),
                ColorSpaceRegistry.alternateSpace(),
                RenderIntentKind.relative(),
            )

        val alternateToDefault: Connector =
            Connector(
                ColorSpaceRegistry.alternateSpace(),
                ColorSpaceRegistry.defaultSpace(),
                RenderIntentKind.relative(),
            )

        /**
         * Returns per-channel white point scaling when exactly one side is an RGB
         * color space and the absolute intent is requested, otherwise null.
         */
        private fun computeAdaptation(
            source: ColorSpace2,
            destination: ColorSpace2,
            intent: Int,
        ): FloatArray? {
            // Relative and perceptual intents get no per-channel scaling.
            if (!RenderIntentKind.isEqual(intent, RenderIntentKind.absolute())) {
                return null
            }

            val srcRgbConnection = ColorModelKind.isEqual(source.modelId(), ColorModelKind.rgb())
            val dstRgbConnection = ColorModelKind.isEqual(destination.modelId(), ColorModelKind.rgb())

            // When both sides are RGB, both have already been adapted to the reference white, so
            // no scaling is returned.
            if (srcRgbConnection && dstRgbConnection) {
                return null
            }

            if (!srcRgbConnection && !dstRgbConnection) {
                return null
            }

            val rgbSpace =
                (if (!srcRgbConnection) destination else source) as RgbColorSpace

            // The RGB side uses its own white and the other side uses the reference white. An RGB
            // source with white X 0.95 and a reference white X of 0.96 gives an X factor of about
            // 0.99.
            val srcWhite = if (srcRgbConnection) rgbSpace.whitePoint().toXyz() else Illuminants.referenceWhiteXyz()
            val dstWhite = if (dstRgbConnection) rgbSpace.whitePoint().toXyz() else Illuminants.referenceWhiteXyz()

            return floatArrayOf(
                srcWhite[0] / dstWhite[0],
                srcWhite[1] / dstWhite[1],
                srcWhite[2] / dstWhite[2],
            )
        }

        /**
         * Returns a connector that keeps the components of the given color space unchanged.
         */
        fun identity(source: ColorSpace2): Connector {
            // Perceptual intent means computeAdaptation returns null, so no scaling is applied.
            val intent = RenderIntentKind.perceptual()
            return IdentityConnector(source, intent)
        }

        class IdentityConnector(
            source: ColorSpace2,
            renderIntent: Int,
        ) : Connector(source, source, renderIntent) {
            override fun transform(
                v0: Float,
                v1: Float,
                v2: Float,
                alpha: Float,
            ): Long {
                // The components are packed unchanged, with no conversion through XYZ.
                return ColorPacking.pack(
                    v0,
                    v1,
                    v2,
                    alpha,
                    destination,
                )
            }
        }
    }
}
