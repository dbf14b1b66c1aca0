/*
 * Shares a cold flow in the caller's viewModelScope, so several collectors reuse one upstream
 * collection. That collection starts with the first subscriber and is cancelled once none have
 * remained for the timeout.
 */
package com.miravex.coroutines

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

/**
 * A replay of one means a new collector at once gets the latest emitted value.
 */
const val DEFAULT_REPLAY = 1

/**
 * Converts a [Flow] to a [SharedFlow] that keeps its value alive as long as required.
 * It is a helper method to provide default parameters.
 * If you are using this in a ViewModel the default settings should be fine.
 *
 * @receiver the [Flow] to share
 * @param timeoutMillis the lifecycle strategy for the state flow. See [WhileSubscribed] for
 * details.
 * @param replay number of values replayed to new collectors that determines the buffer size.
 * @return a [SharedFlow]
 */
context(viewModel: ViewModel)
/**
 * Needs a ViewModel in context. With the defaults, the upstream stays alive if a new collector
 * arrives less than 5 000 ms after the last one left.
 */
fun <T> Flow<T>.shareInDefault(
    timeoutMillis: Long = 5_000L,
    replay: Int = DEFAULT_REPLAY
): SharedFlow<T> = shareIn(
    scope = viewModel.viewModelScope,
    started = SharingStarted.WhileSubscribed(timeoutMillis),
    replay = replay
)
