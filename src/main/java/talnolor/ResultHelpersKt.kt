/*
 * Creates and inspects kotlin.Result's internal Failure boxes directly, handling results as
 * untyped Any values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

public fun failure(
    exception: Throwable,
): Any {
    return Result.Failure(exception)
}

public fun Any?.throwOnFailure() {
    val exception: Throwable? = (this as? Result.Failure)?.exception
    if (exception != null) throw exception
}
