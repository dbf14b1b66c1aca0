/*
 * Wraps each adapted call in an ErrorBodyCall that carries the error body converter and the
 * success type.
 */
package talnolor

import java.lang.reflect.Type

class ErrorBodyCallAdapterFactory(
    override val successType: Type,
    private val errorBodyConverter: Converter,
) : CallAdapter {

    override fun adapt(call: Call): Call {
        return ErrorBodyCall(
            call,
            errorBodyConverter,
            successType
        )
    }

}
