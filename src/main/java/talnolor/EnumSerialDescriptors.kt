/*
 * Builds kotlinx.serialization enum serializers, the full variant with explicit element names and
 * annotations. The suppression allows use of the library's internal descriptor classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object EnumSerialDescriptors {
    /**
     * Each constant gets one element, named by names at the same index. When that entry is null or
     * missing, the constant's own name is used.
     */
    fun createEnumDescriptor(
        serialName: String,
        values: Array<out Enum<*>>,
        names: Array<String?>,
        entryAnnotations: Array<Array<Annotation>?>,
        annotations: Array<Annotation>?
    ): KSerializer<*> {
        val descriptor: PluginGeneratedSerialDescriptor = EnumSerialDescriptor(serialName, values.size)
        annotations?.forEach { descriptor.pushClassAnnotation(it) }
        values.forEachIndexed { index, _ ->
            descriptor.addElement(names.getOrNull(index) ?: values[index].name)
            // Each entry's annotations are pushed right after its element is added, so they follow
            // the element they belong to.
            entryAnnotations.getOrNull(index)?.forEach { descriptor.pushAnnotation(it) }
        }

        return EnumSerializer(serialName, values, descriptor)
    }

    fun createSimpleEnumDescriptor(serialName: String, values: Array<out Enum<*>>): KSerializer<*> {
        return EnumSerializer(serialName, values)
    }
}
