/*
 * Forwards each task result unchanged to the wrapped function, so a plain lambda can be registered
 * as a success listener on a Play Services task.
 */
package com.siemens.live.navigation.core.data.navigation.location

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Adapts a Kotlin lambda to the [OnSuccessListener] interface.
 */
private class SuccessListenerAdapter<T>(
    private val function: (T) -> Unit,
) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        function(result)
    }
}
