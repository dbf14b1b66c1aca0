package talnolor

open class JsonObjectBuilder(
    json: ry2, nodeConsumer: (mz2) -> Unit
) : y(
    json,
    nodeConsumer
) {
    /**
     * A linked map keeps keys in insertion order; a repeated key replaces its value in its first
     * position.
     */
    val values: MutableMap<String, mz2> = linkedMapOf()
    override fun <T : Any> i(
        descriptor: uk5,
        index: Int,
        serializer: kl5<T>,
        value: T?
    ) {
        when {
            // A null value is skipped unless d.g() is true.
            value != null || d.g() -> super.i(
                descriptor, index, serializer, value
            )
        }
    }

    override fun r0(): mz2 = l03(values)

    override fun v0(key: String, element: mz2) {
        values[key] = element
    }
}
