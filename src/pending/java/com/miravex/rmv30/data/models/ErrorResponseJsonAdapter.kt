package com.miravex.rmv30.data.models

import talnolor.gy3
import talnolor.r13
import talnolor.ty2
import talnolor.v03

class ErrorResponseJsonAdapter(moshi: gy3) : ty2<ErrorResponse>() {
  /**
   * The index of each name is the branch number in the when below.
   */
  private val options: v03.a = v03.a.a("error", "message")

  private val errorAdapter: ty2<ErrorResponse.Error?> =
      moshi.f(ErrorResponse.Error::class.java, emptySet(), "error")

  private val messageAdapter: ty2<ErrorResponse.ErrorMessage?> =
      moshi.f(ErrorResponse.ErrorMessage::class.java, emptySet(), "message")

  override fun c(reader: v03): ErrorResponse {
    var error: ErrorResponse.Error? = null
    var message: ErrorResponse.ErrorMessage? = null
    reader.b()
    while (reader.l()) {
      when (reader.j0(options)) {
        // Both fields are nullable, so absent or null values stay null without any required-field
        // check.
        0 -> error = errorAdapter.c(reader)
        1 -> message = messageAdapter.c(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.u0()
          reader.B0()
        }
      }
    }
    reader.i()
    return ErrorResponse(
        error = error,
        message = message
    )
  }

  override fun k(writer: r13, value_: ErrorResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.n("error")
    errorAdapter.k(writer, value_.error)
    writer.n("message")
    messageAdapter.k(writer, value_.message)
    writer.k()
  }

  /**
   * Capacity 35 is "GeneratedJsonAdapter(" (21) plus "ErrorResponse" (13) plus ")" (1).
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("ErrorResponse").append(')')
  }
}
