/*
 * Services call scope.stateInDefault(flow, initialValue) on their own CoroutineScope (ZalririxCiboSdkService); this
 * joins that form to Flow.stateInDefault in StateInExt.kt (the given scope, same timeout), as StateInDefaultJoin.kt
 * does for view models.
 */
package com.miravex.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

fun <T> CoroutineScope.stateInDefault(
    flow: Flow<T>,
    initialValue: T,
    timeoutMillis: Long = DEFAULT_TIMEOUT,
): StateFlow<T> = with(this) { flow.stateInDefault(initialValue, timeoutMillis) }
