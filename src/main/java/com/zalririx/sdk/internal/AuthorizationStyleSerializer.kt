/*
 * A stored authorization style, told apart by its type: "plain", "oidc" or "rotating".
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.http.AuthorizationStyle
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.http.PlainAuthorizationStyle
import com.zalririx.sdk.api.http.RotatingAuthorizationStyle
import kotlin.reflect.full.starProjectedType
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Writes a style by its runtime class and reads it back by the class its "type" field names.
 */
internal object AuthorizationStyleSerializer : JsonElementSerializer<AuthorizationStyle>("com.zalririx.sdk.AuthorizationStyle") {
    @Suppress("DEPRECATION")
    private val styles = mapOf(
        "plain" to PlainAuthorizationStyle::class,
        "oidc" to OpenIdConnectAuthorizationStyle::class,
        "rotating" to RotatingAuthorizationStyle::class,
    )

    /**
     * Uses the runtime class rather than AuthorizationStyle, so the fields of the concrete style
     * are written.
     */
    override fun toJson(value: AuthorizationStyle): JsonElement = ReflectiveJson.toJson(value, value::class.starProjectedType)

    override fun fromJson(element: JsonElement): AuthorizationStyle {
        // A missing field, or one that is not a primitive, gives null here.
        val type = element.jsonObject["type"]?.jsonPrimitive?.content
        // A null or unmapped type has no entry, so decoding fails with SerializationException
        // instead of guessing a style.
        val style = styles[type] ?: throw SerializationException("unknown authorization style $type")
        // The whole object, with its type field, is decoded as the chosen class.
        return ReflectiveJson.fromJson(element, style.starProjectedType) as AuthorizationStyle
    }
}
