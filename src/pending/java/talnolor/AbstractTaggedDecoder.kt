/*
 * Implements a Decoder and CompositeDecoder whose primitive reads all go to abstract decodeTagged
 * methods keyed by a tag; subclasses supply those methods and getTag. Overrides that take a
 * descriptor and index compute the tag with getTag, while those without arguments consume the top
 * of tagStack through popTag. decodeTaggedBlock pushes an element's tag around a nested decode and
 * uses the popped flag to pop it only if the nested code did not. inlineDecoderFor pushes a tag
 * and returns this same decoder, so the following popping read uses that tag.
 */
package talnolor

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

abstract class AbstractTaggedDecoder : Decoder, CompositeDecoder {

    /**
     * The last entry is the current tag. A popping read on an empty stack throws
     * IndexOutOfBoundsException, so a tag must be pushed first.
     */
    val tagStack = ArrayList<Any>()
    /**
     * Set by every popTag and cleared by decodeTaggedBlock after its block runs.
     */
    var popped = false

    abstract fun decodeTaggedString(tag: Any): String

    abstract fun decodeTaggedLong(tag: Any): Long

    abstract fun decodeTaggedShort(tag: Any): Short

    abstract fun decodeTaggedFloat(tag: Any): Float

    abstract fun decodeTaggedInt(tag: Any): Int

    abstract fun decodeTaggedDouble(tag: Any): Double

    abstract fun decodeTaggedBoolean(tag: Any): Boolean

    abstract fun decodeTaggedByte(tag: Any): Byte

    abstract fun decodeTaggedChar(tag: Any): Char

    abstract fun decodeTaggedEnum(tag: Any, enumDescriptor: SerialDescriptor): Int

    /**
     * Called by every element read. Its result is used directly and is pushed only by
     * inlineDecoderFor and decodeTaggedBlock.
     */
    abstract fun getTag(descriptor: SerialDescriptor, index: Int): Any

    /**
     * This and the other descriptor-and-index overrides leave tagStack untouched. Argument-less
     * ones such as B pop their tag instead.
     */
    override fun n(descriptor: SerialDescriptor, index: Int): Byte {
        return decodeTaggedByte(getTag(descriptor, index))
    }

    override fun B(): Byte = decodeTaggedByte(popTag())

    override fun f(descriptor: SerialDescriptor, index: Int): Boolean {
        return decodeTaggedBoolean(getTag(descriptor, index))
    }

    override fun g(): Boolean = decodeTaggedBoolean(popTag())

    override fun t(descriptor: SerialDescriptor, index: Int): Short {
        return decodeTaggedShort(getTag(descriptor, index))
    }

    override fun C(): Short = decodeTaggedShort(popTag())

    override fun F(descriptor: SerialDescriptor, index: Int): Int {
        return decodeTaggedInt(getTag(descriptor, index))
    }

    override fun q(): Int = decodeTaggedInt(popTag())

    override fun h(descriptor: SerialDescriptor, index: Int): Float {
        return decodeTaggedFloat(getTag(descriptor, index))
    }

    override fun E(): Float = decodeTaggedFloat(popTag())

    override fun u(descriptor: SerialDescriptor, index: Int): Double {
        return decodeTaggedDouble(getTag(descriptor, index))
    }

    override fun G(): Double = decodeTaggedDouble(popTag())

    override fun i(descriptor: SerialDescriptor, index: Int): Char {
        return decodeTaggedChar(getTag(descriptor, index))
    }

    override fun j(): Char = decodeTaggedChar(popTag())

    override fun e(descriptor: SerialDescriptor, index: Int): String {
        return decodeTaggedString(getTag(descriptor, index))
    }

    override fun s(): String = decodeTaggedString(popTag())

    override fun k(
        descriptor: SerialDescriptor,
        index: Int
    ): Decoder {
        // The computed tag is pushed, and the returned decoder is this one, so its next popping
        // read consumes the tag.
        return inlineDecoderFor(getTag(descriptor, index), descriptor.i(index))
    }

    override fun o(inlineDescriptor: SerialDescriptor): Decoder {
        return inlineDecoderFor(popTag(), inlineDescriptor)
    }

    override fun x(descriptor: SerialDescriptor, index: Int): Long {
        return decodeTaggedLong(getTag(descriptor, index))
    }

    override fun v(): Long = decodeTaggedLong(popTag())

    override fun y(enumDescriptor: SerialDescriptor): Int {
        return decodeTaggedEnum(popTag(), enumDescriptor)
    }

    /**
     * Returns null. A uses this in place of decoding when w() is false.
     */
    override fun r(): Nothing? = null

    open fun inlineDecoderFor(tag: Any, inlineDescriptor: SerialDescriptor): Decoder {
        pushTag(tag)
        return this
    }

    /**
     * A and D both run the nested decode inside decodeTaggedBlock, so the element's tag is on the
     * stack while it runs.
     */
    override fun A(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: ah1<*>,
        previousValue: Any?
    ): Any? {
        return decodeTaggedBlock(getTag(descriptor, index)) {
            if (w()) decodeSerializableInternal(deserializer, previousValue) else r()
        }
    }

    override fun D(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: ah1<*>,
        previousValue: Any?
    ): Any? {
        return decodeTaggedBlock(getTag(descriptor, index)) {
            decodeSerializableInternal(deserializer, previousValue)
        }
    }

    /**
     * By default previousValue is ignored and the call is delegated to m.
     */
    open fun decodeSerializableInternal(deserializer: ah1<*>, previousValue: Any?): Any? {
        return m(deserializer)
    }

    /**
     * Reads without removing, and throws on an empty stack.
     */
    fun currentTag(): Any = tagStack.last()

    fun popTag(): Any {
        val tag = tagStack.removeAt(tagStack.lastIndex)
        popped = true
        return tag
    }

    fun pushTag(tag: Any) {
        tagStack += tag
    }

    /**
     * Pushes [tag], runs [block] and pops the tag again unless [block] already did.
     */
    fun decodeTaggedBlock(tag: Any, block: () -> Any?): Any? {
        pushTag(tag)
        return block().also {
            // If block called popTag, for example through q, the pushed tag is already gone and is
            // not popped again. Otherwise it is still on top and is removed here. Resetting popped
            // readies the flag for the next block.
            if (!popped) {
                popTag()
            }
            popped = false
        }
    }

}
