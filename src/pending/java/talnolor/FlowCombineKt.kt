package talnolor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the transformed latest values of four flows whenever one of them emits
fun <T1, T2, T3, T4, R> combineFour(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    transform: suspend (T1, T2, T3, T4) -> R
): Flow<R> = object : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        val combine = createEmptyFlowFactory()
        combineInternal(
            collector,
            arrayOf(flow, flow2, flow3, flow4),
            combine,
            { c: FlowCollector<R>, array: Array<*> ->
                c.emit(transform(array[0] as T1, array[1] as T2, array[2] as T3, array[3] as T4))
            }
        )
    }
}

// Emits the transformed latest values of two flows whenever one of them emits
fun <T1, T2, R> combineTwo(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    transform: suspend (T1, T2) -> R
): Flow<R> = object : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        val combine = createEmptyFlowFactory()
        combineInternal(
            collector,
            arrayOf(flow, flow2),
            combine,
            { c: FlowCollector<R>, array: Array<*> ->
                c.emit(transform(array[0] as T1, array[1] as T2))
            }
        )
    }
}

/**
 * Each call of the returned lambda yields null. The cast is unchecked and erased, so it never
 * fails at runtime.
 */
fun <T> createEmptyFlowFactory(): () -> T? = {
    null as T?
}
