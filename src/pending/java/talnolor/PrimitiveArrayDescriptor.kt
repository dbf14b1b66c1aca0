/*
 * Describes a primitive array, named after its element descriptor plus "Array", e.g. "Int" becomes
 * "IntArray".
 */
package talnolor

class PrimitiveArrayDescriptor(primitive: Descriptor) : ListLikeDescriptor(primitive) {
    val arrayName: String = primitive.name + "Array"

    override fun getName(): String {
        return arrayName
    }
}
