package talnolor

/** Updates the given [MotionProperty] with [kotlin.Double] values. */
internal class DoubleValueSetter(private val p: MotionProperty<*>) : (Double) -> Unit {
    /**
     * Lets the property be driven by any (Double) -> Unit caller.
     */
    override fun invoke(value: Double) {
        p.setDoubleValue(value)
    }
}
