package talnolor

/**
 * This class builds a [JsonArrayElement] and keeps a reference to all added [JsonElementWrapper]
 */
internal class JsonArrayBuilder(json: JsonCodec, nodeConsumer: Function1<JsonElementWrapper, Unit>) : ElementTreeEncoder(json, nodeConsumer) {
    private val elements = ArrayList<JsonElementWrapper>()

    /**
     * Element names are decimal indices, and addElement parses them back to positions.
     */
    override fun elementName(descriptor: Descriptor, index: Int): String = index.toString()

    override fun currentElement(): JsonElementWrapper {
        return JsonArrayElement(elements)
    }

    override fun addElement(key: String, element: JsonElementWrapper) {
        val index = key.toInt()
        // Inserts at the index, so keys must arrive in order 0, 1, 2…; an index past the current
        // size throws IndexOutOfBoundsException.
        elements.add(index, element)
    }
}
