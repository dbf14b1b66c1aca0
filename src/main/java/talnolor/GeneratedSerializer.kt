package talnolor

import kotlinx.serialization.InternalSerializationApi

/**
 * The serializers declared in the model classes implement this: kotlinx.serialization's GeneratedSerializer
 * (childSerializers, typeParametersSerializers), taken here once so that its users need no opt-in.
 */
@OptIn(InternalSerializationApi::class)
interface GeneratedSerializer<T> : kotlinx.serialization.internal.GeneratedSerializer<T>
