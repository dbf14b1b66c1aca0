package com.miravex.rmv30.data.models

import com.miravex.rmv30.data.models.IErrorResponse as ErrorProvider
import talnolor.lh6
import talnolor.qy2
import talnolor.ty2
import talnolor.v03
import talnolor.w92
import talnolor.yy2
import com.squareup.moshi.JsonReader

@yy2(generateAdapter = true)
data class ErrorResponse(
    val error: Error?,
    val message: ErrorMessage?,
) : ErrorProvider {
  override fun toException(): ErrorResponseException = ErrorResponseException(this)

  /**
   * The message is null when no message was sent or when nothing in it resolves.
   */
  class ErrorResponseException(val response: ErrorResponse)
    : Exception(response.message?.resolvedValue)

  @yy2(generateAdapter = true)
  data class Error(
      val code: String?,
      val reason: String?,
      val fieldErrors: List<Field>?,
  ) {
    companion object

    @yy2(generateAdapter = true)
    data class Field(
        val field: String?,
        val message: String?,
        @qy2(name = "errorCode")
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
      @w92
      fun fromJson(
          reader: v03,
          stringAdapter: ty2<String>,
          itemListAdapter: ty2<List<Item>>,
      ): ErrorMessage? = when (reader.peek()) {
        JsonReader.Token.NULL -> reader.nextNull<ErrorMessage>()
        JsonReader.Token.STRING -> ErrorMessage(stringAdapter.fromJson(reader), null)
        JsonReader.Token.BEGIN_ARRAY -> ErrorMessage(null, itemListAdapter.fromJson(reader))
        else -> TODO("unexpected type for message")
      }

      @Suppress("UNUSED")
      @lh6
      fun toJson(obj: ErrorMessage): String = TODO("not required")
    }

    @yy2(generateAdapter = true)
    data class Item(
        val text: String,
        val lang: String,
    )
  }
}
