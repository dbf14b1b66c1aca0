/*
 * Describes arrays as collections of one element type, named "kotlin.Array".
 */
package talnolor

class ArrayDescriptor(elementDesc: TypeDescriptor) : CollectionDescriptor(elementDesc) {
    override val serialName: String
        get() = "kotlin.Array"
}
