package talnolor

import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.CompositeDecoder

/**
 * Descriptor of a class whose serializer is in its source: the elements are added in index order with
 * addElement, and each element's descriptor comes from the serializer's childSerializers().
 */
@OptIn(SealedSerializationApi::class, InternalSerializationApi::class)
open class PluginGeneratedSerialDescriptor(
    override val serialName: String,
    generatedSerializer: KSerializer<*>? = null,
    final override val elementsCount: Int,
) : SerialDescriptor {
    override val kind: SerialKind get() = StructureKind.CLASS
    override val annotations: List<Annotation> get() = classAnnotations ?: emptyList()

    private var added = -1
    private val names = Array(elementsCount) { "[UNINITIALIZED]" }
    private val propertiesAnnotations = arrayOfNulls<MutableList<Annotation>?>(elementsCount)
    private var classAnnotations: MutableList<Annotation>? = null
    private val elementsOptionality = BooleanArray(elementsCount)
    private var indices: Map<String, Int> = emptyMap()

    private val generatedSerializer = generatedSerializer as? kotlinx.serialization.internal.GeneratedSerializer<*>

    private val childSerializers: Array<KSerializer<*>> by lazy {
        this.generatedSerializer?.childSerializers() ?: emptyArray()
    }

    private val typeParameterDescriptors: List<SerialDescriptor> by lazy {
        this.generatedSerializer?.typeParametersSerializers()?.map { it.descriptor } ?: emptyList()
    }

    fun addElement(name: String, isOptional: Boolean = false) {
        names[++added] = name
        elementsOptionality[added] = isOptional
        propertiesAnnotations[added] = null
        if (added == elementsCount - 1) {
            indices = names.withIndex().associate { it.value to it.index }
        }
    }

    fun pushAnnotation(annotation: Annotation) {
        val list = propertiesAnnotations[added] ?: ArrayList<Annotation>(1).also { propertiesAnnotations[added] = it }
        list.add(annotation)
    }

    fun pushClassAnnotation(annotation: Annotation) {
        (classAnnotations ?: ArrayList<Annotation>(1).also { classAnnotations = it }).add(annotation)
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor = childSerializers[index].descriptor

    override fun isElementOptional(index: Int): Boolean = elementsOptionality[index]

    override fun getElementAnnotations(index: Int): List<Annotation> = propertiesAnnotations[index] ?: emptyList()

    override fun getElementName(index: Int): String = names[index]

    override fun getElementIndex(name: String): Int = indices[name] ?: CompositeDecoder.UNKNOWN_NAME

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PluginGeneratedSerialDescriptor) return false
        if (serialName != other.serialName) return false
        if (typeParameterDescriptors != other.typeParameterDescriptors) return false
        if (elementsCount != other.elementsCount) return false
        for (i in 0 until elementsCount) {
            if (getElementDescriptor(i).serialName != other.getElementDescriptor(i).serialName) return false
            if (getElementDescriptor(i).kind != other.getElementDescriptor(i).kind) return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = serialName.hashCode()
        result = 31 * result + typeParameterDescriptors.hashCode()
        result = 31 * result + names.contentHashCode()
        return result
    }

    override fun toString(): String =
        (0 until elementsCount).joinToString(", ", "$serialName(", ")") { i ->
            getElementName(i) + ": " + getElementDescriptor(i).serialName
        }
}
