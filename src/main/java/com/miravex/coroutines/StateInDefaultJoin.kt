/*
 * Some view models call stateInDefault(flow, initialValue) inside the view model; this joins that
 * form to Flow.stateInDefault in StateInExt.kt (the view model's scope, same timeout).
 */
package com.miravex.coroutines

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

fun <T> ViewModel.stateInDefault(
    flow: Flow<T>,
    initialValue: T,
    timeoutMillis: Long = DEFAULT_TIMEOUT,
): StateFlow<T> = with(this) { flow.stateInDefault(initialValue, timeoutMillis) }
