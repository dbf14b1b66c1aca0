/*
 * Runs a cancellation as a series of client-side steps followed by a server operation that is
 * polled until it settles. runCancellationSteps walks the step names, asking the user through a
 * suspending dialog where needed, and stops without contacting the server if a step is declined or
 * unknown. startOperation submits the operation and hands its id to pollOperation; server or
 * communication failures on either call surface as OperationException.
 */
package talnolor

import android.content.Context
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.spf.service.DynamicUsageDto
import de.talnolor.spf.service.OperationDto
import de.talnolor.spf.service.OperationResponseDto
import de.talnolor.spf.service.OperationState
import de.talnolor.spf.service.SpfService
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object SpfCancelFlow {

    class OperationException : Exception {
        /**
         * Takes the cause's message; when that or the given message is null, the text falls back
         * to "operation failed".
         */
        constructor(cause: Throwable) : this(cause.message, cause)
        constructor(message: String?, cause: Throwable? = null) : super(message ?: "operation failed", cause)
    }

    suspend fun runCancellationSteps(
        context: Context,
        service: SpfService,
        id: String,
        usageDto: DynamicUsageDto?,
        request: OperationResponseDto
    ) {
        // An empty step list goes straight to the operation, and an unrecognised step name counts
        // as declined.
        for (step in request.steps) {
            val proceed = when (step) {
                "confirmCancellation" -> confirmCancellation(context, usageDto)
                else -> false
            }
            if (!proceed) return
        }
        // If the response carries no operation, the flow ends silently after all steps were
        // accepted.
        startOperation(service, id, OperationDto(request.operation ?: return))
    }

    private suspend fun confirmCancellation(context: Context, usageDto: DynamicUsageDto?): Boolean {
        // Empty text when the usage, its nested data or the fee is null.
        val message = usageDto?.data?.data?.cancellationFees.orEmpty()
        return suspendCancellableCoroutine { cont ->
            val dialog = AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.haf_spf_flow_cancel_hint, message))
                .setPositiveButton(R.string.haf_spf_flow_confirm) { _, _ -> cont.resume(true) }
                .setNegativeButton(R.string.haf_spf_flow_cancel) { _, _ -> cont.resume(false) }
                .setOnCancelListener { cont.resume(false) }
                .create()
            // Registered before show, so cancelling the coroutine closes the dialog instead of
            // leaving it open with nothing to resume.
            cont.invokeOnCancellation { dialog.dismiss() }
            dialog.show()
        }
    }

    suspend fun startOperation(service: SpfService, id: String, op: OperationDto) {
        when (val response = service.executeOperation(id, op)) {
            is SpfService.Response.Ok -> pollOperation(service, id, response.payload.operationId)
            is SpfService.Response.ServerError -> throw OperationException(response.firstErrorMessage)
            is SpfService.Response.CommunicationError -> throw OperationException(response.cause)
        }
    }

    // Polls once per second while the operation is still NEW
    suspend fun pollOperation(service: SpfService, id: String, operationId: String) {
        while (true) {
            when (val response = service.getOperation(id, operationId)) {
                is SpfService.Response.Ok -> when (response.payload.operationState) {
                    // delay is cancellable, so cancelling the caller ends the loop here; ACCEPTED
                    // is the only normal exit, and any state other than NEW, ACCEPTED or FAILED
                    // throws with the default message.
                    OperationState.NEW -> delay(1000)
                    OperationState.ACCEPTED -> return
                    OperationState.FAILED -> throw OperationException(response.payload.failReason)
                    else -> throw OperationException(null as String?)
                }
                is SpfService.Response.ServerError -> throw OperationException(response.firstErrorMessage)
                is SpfService.Response.CommunicationError -> throw OperationException(response.cause)
            }
        }
    }
}
