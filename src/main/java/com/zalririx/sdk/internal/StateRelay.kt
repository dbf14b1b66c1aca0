/*
 * Holds the latest value and passes every change on: to the listeners registered with doOnEach
 * (called at once with the current value, then on each change) and to collectors of flow, which
 * see each value in order.
 */
package com.zalririx.sdk.internal

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class StateRelay<T>(initial: T) {
    private val listeners = CopyOnWriteArrayList<(T) -> Unit>()
    private val values = MutableSharedFlow<T>(replay = 1, extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    @Volatile
    private var current: T = initial

    init {
        values.tryEmit(initial)
    }

    var value: T
        get() = current
        set(next) {
            synchronized(this) {
                current = next
                values.tryEmit(next)
            }
            listeners.forEach { it(next) }
        }

    val flow: Flow<T> = values.asSharedFlow()

    fun doOnEach(listener: (T) -> Unit) {
        listeners.add(listener)
        listener(current)
    }
}
