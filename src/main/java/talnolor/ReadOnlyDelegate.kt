package talnolor

interface ReadOnlyDelegate {
    /**
     * The value is returned unchanged and the property is not read.
     */
    fun getValue(property: cu6, value: Any?): Any? = value
}
