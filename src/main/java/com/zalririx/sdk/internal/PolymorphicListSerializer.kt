/*
 * A list whose elements are told apart by their "type" field. Elements of a type this SDK does not
 * know are left out, so a new kind on the server does not break the whole list.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.utils.UnknownTypeException
import kotlin.reflect.KClass
import kotlin.reflect.full.createType
import kotlin.reflect.full.starProjectedType
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray

internal open class PolymorphicListSerializer<T : Any>(private val base: KClass<T>) :
    JsonElementSerializer<List<T>>("list<${base.qualifiedName}>") {

    override fun toJson(value: List<T>): JsonElement =
        JsonArray(value.map { ReflectiveJson.toJson(it, base.starProjectedType) })

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(element: JsonElement): List<T> = element.jsonArray.mapNotNull {
        try {
            ReflectiveJson.fromJson(it, base.createType(nullable = true)) as T?
        } catch (e: UnknownTypeException) {
            Logger.warn("PolymorphicListSerializer", e.message ?: "unknown element")
            null
        }
    }
}
