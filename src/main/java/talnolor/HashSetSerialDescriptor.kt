/*
 * Describes HashSet collections under the kotlin.collections.HashSet serial name.
 */
package talnolor

class HashSetSerialDescriptor(elementDesc: Descriptor) : CollectionDescriptor(elementDesc) {

    override val serialName: String get() = "kotlin.collections.HashSet"
}
