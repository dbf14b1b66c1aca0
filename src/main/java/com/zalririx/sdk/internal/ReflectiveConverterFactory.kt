/*
 * Lets Retrofit read and write the SDK's models as JSON through ReflectiveJson.
 */
package com.zalririx.sdk.internal

import java.lang.reflect.Type
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Returns a converter for every type it is asked about, so Retrofit uses it for any type whose
 * converter is looked up here before other factories.
 */
internal class ReflectiveConverterFactory(private val json: Json) : Converter.Factory() {
    /**
     * Request bodies are always sent as UTF-8 JSON.
     */
    private val mediaType = "application/json; charset=utf-8".toMediaType()

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> {
        // The serializer is built once for each Retrofit type and reused for every response of
        // that type.
        val serializer = ReflectiveSerializer<Any?>(ReflectiveJson.kotlinType(type))
        // The body is read fully and closed by use; a blank body, as from an empty response, gives
        // null instead of a parse error.
        return Converter<ResponseBody, Any?> { body ->
            body.use { it.string() }.takeIf { it.isNotBlank() }?.let { json.decodeFromString(serializer, it) }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody> {
        val serializer = ReflectiveSerializer<Any?>(ReflectiveJson.kotlinType(type))
        // The value is encoded through the same reflective serializer and wrapped with the JSON
        // media type.
        return Converter<Any?, RequestBody> { value -> json.encodeToString(serializer, value).toRequestBody(mediaType) }
    }
}
