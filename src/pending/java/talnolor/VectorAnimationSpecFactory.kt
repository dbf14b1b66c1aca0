/*
 * Adapts a float decay spec: every resolve wraps it in a FloatVectorDecaySpec and does not use the
 * type converter.
 */
package talnolor

class VectorAnimationSpecFactory(private val floatDecaySpec: FloatDecaySpec) : DecaySpec<Float> {

    override fun <V : AnimatedVector> resolve(typeConverter: TypeConverter<Float, V>): VectorizedDecaySpec<V> {

        return FloatVectorDecaySpec(floatDecaySpec)
    }
}
