/*
 * Copies the scope's constraint container and routes the copy. The first call puts the same copy
 * into both start and end. Later calls send it to the channel without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.miravex.rmv30.design.sparpass

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

@Suppress("MissingKDocForPublicAPI")
internal class SparPassSetConstraints(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override operator fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())

        // Either state being null counts as the first call.
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value
            return
        }

        channel.trySend(constraintSet)
    }
}
