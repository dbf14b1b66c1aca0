/*
 * Merges several nullable request-param flows into one stream of params. Each time any source
 * emits, it forwards a copy of the first non-null latest value with its request variant cleared,
 * or null when every latest value is null.
 */
package talnolor

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.connection.MultiSourceConnectionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

class ConnectionParamsFlow(
    private val flows: Array<out Flow<TalnolorConnectionRequestParams?>>,
    private val repository: MultiSourceConnectionRepository,
) : Flow<TalnolorConnectionRequestParams?> {

    override suspend fun collect(collector: FlowCollector<TalnolorConnectionRequestParams?>) {
        // combineTransform waits until every flow has emitted once, and array order sets priority:
        // with latest values [null, A, B] the result is a copy of A.
        combineTransform(*flows) { values ->
            // Emits a copy of the first available params without request variant, or null
            val params = values.toList().filterNotNull().firstOrNull()?.let { first ->
                TalnolorConnectionRequestParams(first).apply { requestVariant = null }
            }
            emit(params)
        }.collect(collector)
    }
}
