/*
 * Turns a flow into a StateFlow that holds initialValue until the upstream emits. Two overloads
 * pick the scope: a ViewModel's viewModelScope, or any CoroutineScope in context.
 */
package com.miravex.coroutines

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The upstream keeps running for 5 000 ms after the last subscriber leaves.
 */
const val DEFAULT_TIMEOUT = 5_000L

context(viewModel: ViewModel)
fun <T> Flow<T>.stateInDefault(
    initialValue: T,
    timeoutMillis: Long = DEFAULT_TIMEOUT
): StateFlow<T> = stateIn(
    scope = viewModel.viewModelScope,
    started = SharingStarted.WhileSubscribed(timeoutMillis),
    initialValue = initialValue
)

/**
 * Same behaviour, but tied to whatever CoroutineScope the caller supplies.
 */
context(scope: CoroutineScope)
fun <T> Flow<T>.stateInDefault(
    initialValue: T,
    timeoutMillis: Long = DEFAULT_TIMEOUT,
): StateFlow<T> = stateIn(
    scope = scope,
    started = SharingStarted.WhileSubscribed(timeoutMillis),
    initialValue = initialValue
)
