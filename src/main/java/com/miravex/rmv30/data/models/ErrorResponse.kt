/*
 * Models an error body: optional error details with per-field errors, plus a message that may
 * arrive either as a plain string or as a list of language-tagged texts. ErrorMessage.Adapter
 * reads either form by peeking at the next token. resolvedValue picks one text, which also becomes
 * the message of the exception built by toException.
 */
package com.miravex.rmv30.data.models

import com.miravex.rmv30.data.models.IErrorResponse as ErrorProvider
import com.squareup.moshi.ToJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader

@JsonClass(generateAdapter = true)
data class ErrorResponse(
    val error: Error?,
    val message: ErrorMessage?,
) : ErrorProvider {
  override fun toException(): ErrorResponseException = ErrorResponseException(this)

  /**
   * The exception message is null whenever resolvedValue is null.
   */
  class ErrorResponseException(val response: ErrorResponse)
    : Exception(response.message?.resolvedValue)

  @JsonClass(generateAdapter = true)
  data class Error(
      val code: String?,
      val reason: String?,
      val fieldErrors: List<Field>?,
  ) {
    companion object

    @JsonClass(generateAdapter = true)
    data class Field(
        val field: String?,
        val message: String?,
        @Json(name = "errorCode")
        val code: String?,
    )
  }

  data class ErrorMessage(val singleValue: String?, val keyedValues: List<Item>?) {
    // Prefers the plain value, then the English entry, then the first entry.
    val resolvedValue: String? = singleValue
        ?: keyedValues?.firstOrNull { it.lang == "EN" }?.text
        ?: keyedValues?.firstOrNull()?.text

    object Adapter {
      @Suppress("UNUSED")
      @FromJson
      fun fromJson(
          reader: JsonReader,
          stringAdapter: JsonAdapter<String>,
          itemListAdapter: JsonAdapter<List<Item>>,
      ): ErrorMessage? = when (reader.peek()) {
        // Consumes the null token and yields no ErrorMessage at all, rather than one with both
        // values null.
        JsonReader.Token.NULL -> reader.nextNull<ErrorMessage>()
        JsonReader.Token.STRING -> ErrorMessage(stringAdapter.fromJson(reader), null)
        JsonReader.Token.BEGIN_ARRAY -> ErrorMessage(null, itemListAdapter.fromJson(reader))
        else -> TODO("unexpected type for message")
      }

      @Suppress("UNUSED")
      @ToJson
      fun toJson(obj: ErrorMessage): String = TODO("not required")
    }

    @JsonClass(generateAdapter = true)
    data class Item(
        val text: String,
        val lang: String,
    )
  }
}
