/*
 * Helpers that bridge Kotlin Result and coroutines to blocking and Java callers.
 */
@file:JvmName("ResultUtilsKt")

package de.talnolor.utils

import kotlinx.coroutines.runBlocking

import java.util.concurrent.CancellationException

/**
 * A failure goes to onFailure; otherwise onSuccess receives the value, which may be null for a
 * nullable T.
 */
fun <T> Result<T>.notifyJava(callback: JavaResultCallback<T>) {
    exceptionOrNull()?.also {
        callback.onFailure(it)
    } ?: run {
        callback.onSuccess(getOrNull() as T)
    }
}


fun <T> runBlockingCatchingInterruption(block: suspend () -> Result<T>): Result<T> {
    return try {
        runBlocking { block() }
    } catch (e: InterruptedException) {
        // Restores the interrupt flag cleared by catching, so callers further up can still see the
        // interruption.
        Thread.currentThread().interrupt()
        return Result.failure(e)
    }
}

inline fun <R> runCatchingCancellable(block: () -> R) : Result<R> {
    // Unlike plain runCatching, cancellation is rethrown rather than captured, so coroutine
    // cancellation keeps propagating.
    return runCatching(block).apply {
        exceptionOrNull().let { e ->
            if (e is CancellationException) {
                throw e
            }
        }
    }
}
