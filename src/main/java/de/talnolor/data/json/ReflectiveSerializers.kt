package de.talnolor.data.json

import com.zalririx.sdk.internal.ReflectiveSerializer
import kotlin.reflect.typeOf
import kotlinx.serialization.KSerializer

/*
 * The library's @Serializable data classes (de.talnolor.data) have no written-out serializers and no serialization
 * plugin runs in this build. Their companions' serializer() hands out this one: it reads and writes the class from its
 * declarations at run time (property names, @SerialName/@JsonNames, @Serializable(with = ...), @Transient, defaults),
 * the same way as the check-in SDK's models (com.zalririx.sdk.internal.ReflectiveJson).
 */
internal inline fun <reified T> reflectiveSerializer(): KSerializer<T> = ReflectiveSerializer(typeOf<T>())
