package talnolor

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest

// Each new request cancels the flow started for the previous one
@OptIn(ExperimentalCoroutinesApi::class)
internal fun RequestResultModel.latestResults(requests: Flow<RequestParams>) =
    requests.flatMapLatest { params ->
        source.asFlow().mapLatest { item -> resultFor(params, item) }
    }
