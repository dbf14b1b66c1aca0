package talnolor

import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestException
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.ResultCode
import de.talnolor.utils.toRequestError
import kotlinx.serialization.SerializationException
import java.io.IOException

/*
 * The request error helpers the station table repository (HciStationTableRepository) calls as top-level functions.
 */

/** The error of an HCI answer and its service result code, or null when it has none ([HciConverters.toRequestError]). */
fun toRequestError(result: HCIResult?, resultCode: ResultCode?): RequestError? = HciConverters.toRequestError(result, resultCode)

/** The request error of this failure: its own for a [RequestException], else [defaultErrorCode] with its message. */
fun Throwable.toRequestError(defaultErrorCode: RequestError.ErrorCode): RequestError =
    toRequestError(fallbackErrorCode = defaultErrorCode)

/**
 * Whether a failed request is reported to its caller as a failed result: an error of the server's answer
 * ([RequestException]), a failed exchange ([IOException]) or an answer that can't be read ([SerializationException]).
 * Anything else (a bug, a cancellation) is thrown on.
 */
fun isHandledException(e: Throwable): Boolean =
    e is RequestException || e is IOException || e is SerializationException
