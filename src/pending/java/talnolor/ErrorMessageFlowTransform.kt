/*
 * Lets a flow collector emit an error load state whose message is formatted from a throwable for
 * output, with the given data attached.
 */
package talnolor

import android.content.Context
import de.talnolor.utils.ErrorMessageFormatter
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ConnectionLoadState>.emitError(throwable: Throwable, context: Context, data: Any?) {
    emit(
        ConnectionLoadState.Companion.error(ErrorMessageFormatter.formatErrorForOutput(context, throwable), data),
    )
}
