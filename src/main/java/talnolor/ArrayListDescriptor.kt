package talnolor

class ArrayListDescriptor(elementDesc: uk5) : ad3(elementDesc) {
    /**
     * Reports the Kotlin ArrayList class name for this descriptor.
     */
    override val serialName: String get() = "kotlin.collections.ArrayList"
}
