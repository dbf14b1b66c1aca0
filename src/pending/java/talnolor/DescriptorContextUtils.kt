/*
 * Helpers that follow a descriptor through nullable wrappers to a contextual class, then ask the
 * SerializersModule for that class's contextual serializer and return its descriptor, yielding
 * null whenever either lookup finds nothing.
 */
package talnolor

import kotlin.reflect.KClass
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule

fun SerializersModule.resolveDescriptor(
    descriptor: SerialDescriptor,
): SerialDescriptor? {
    val context = descriptor.getContext()
        ?: return null
    val strategy = getContextual(context)
        ?: return null
    return strategy.descriptor
}

fun SerialDescriptor.getContext(): KClass<*>? = when (this) {
    is ContextualDescriptor -> this.context
    is NullableDescriptor -> this.original.getContext()
    else -> null
}

fun SerialDescriptor.withContext(
    context: KClass<*>,
): SerialDescriptor = ContextualDescriptor(this, context)
