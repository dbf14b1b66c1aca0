/*
 * Builds each element's tag by joining the element's nested name, supplied by subclasses, onto the
 * tag on top of the stack.
 */
package talnolor

internal abstract class NamedDescriptorBase : TagStackDecoder() {
    final override fun ElementDescriptor.elementTag(index: Int): String =
        qualifyNestedName(getNestedName(this, index))

    fun qualifyNestedName(nestedName: String): String =
        joinNames(peekTag() as String? ?: "", nestedName)

    abstract fun joinNames(outerName: String, nestedName: String): String
    abstract fun getNestedName(descriptor: ElementDescriptor, index: Int): String
}
