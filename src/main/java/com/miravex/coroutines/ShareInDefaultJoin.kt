/*
 * Some callers hand a view model to shareInDefault(flow) (ConnectivityMonitorImpl.observeOnlineStatus); this joins
 * that form to Flow.shareInDefault in ShareinExt.kt (the view model's scope, same timeout and replay), as
 * StateInDefaultJoin.kt does for stateInDefault.
 */
package com.miravex.coroutines

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

fun <T> ViewModel.shareInDefault(
    flow: Flow<T>,
    timeoutMillis: Long = 5_000L,
    replay: Int = DEFAULT_REPLAY,
): SharedFlow<T> = with(this) { flow.shareInDefault(timeoutMillis, replay) }
