package talnolor

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [operation] on the booking [bookingId] through [request], keeps whether it succeeded (and the failure) in the
 * holders and hands the outcome to the view model's [UsageViewModel.onOperationResult].
 */
class BookingCoroutine(
    private val viewModel: UsageViewModel,
    private val operation: String,
    private val request: suspend (String) -> Unit,
    private val bookingId: String,
    private val succeeded: Ref.BooleanRef,
    private val result: Ref.ObjectRef<Any?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        succeeded.element = try {
            request(bookingId)
            true
        } catch (e: SpfCancelFlow.OperationException) {
            result.element = e
            false
        }
        viewModel.onOperationResult(OperationResult(operation, succeeded.element))
    }
}
