package de.talnolor.utils

/**
 * Receives the outcome of a [Result] on the Java side (see [notifyJava]): the value on success, the error on failure.
 */
interface JavaResultCallback<T> {
    fun onSuccess(v: T)

    fun onFailure(th: Throwable)
}
