/*
 * Immutable button description: whether it shows, its label, and one of three states.
 */
package de.talnolor.rmv.external

import androidx.annotation.Keep

@Keep
data class InOutButtonState(
    val visible: Boolean,
    val text: String,
    val state: InOutButtonState.State
) {

    @Keep
    enum class State {
        READY, ACTIVE, WARNING
    }
}
