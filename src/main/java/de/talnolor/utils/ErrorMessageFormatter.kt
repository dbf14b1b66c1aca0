package de.talnolor.utils

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.request.RequestError
import talnolor.RequestErrorReason

/**
 * Turns a request error into the text shown to the user: the string resource named after the error code
 * (`haf_error_code_<CODE>`, for connection errors first with the error's message appended), else the
 * error's own description, else the generic error text.
 */
object ErrorMessageFormatter {

    @JvmStatic
    fun formatErrorForOutput(context: Context, error: RequestError): String {
        val byCode = TalnolorTextUtils.getResourceStringId(context, error.getMessageIdentifierForRequestError())
            .takeIf { it != 0 }
            ?: TalnolorTextUtils.getResourceStringId(context, "haf_error_code_${error.code.name}")
        if (byCode != 0) {
            return context.getString(byCode)
        }
        error.description?.takeIf { it.isNotEmpty() }?.let { return it.toString() }
        return context.getString(R.string.haf_error_unknown)
    }

    @JvmStatic
    fun formatErrorForOutput(context: Context, error: Throwable): String =
        formatErrorForOutput(context, error.toRequestError())

    /**
     * The text for a request that was not made: none for a cancelled one, else that two places are the same or that
     * the input is incomplete, followed by the name of the [location] it concerns when one is given.
     */
    @JvmStatic
    fun formatErrorForOutput(context: Context, reason: RequestErrorReason, location: Location?): String {
        val text = when (reason) {
            RequestErrorReason.CANCELED -> return ""
            RequestErrorReason.INPUT_EQUIVALENT -> context.getString(R.string.haf_rmv_error_input_identical)
            else -> context.getString(R.string.haf_incomplete_input)
        }
        return location?.name?.takeIf { it.isNotEmpty() }?.let { "$text: $it" } ?: text
    }
}
