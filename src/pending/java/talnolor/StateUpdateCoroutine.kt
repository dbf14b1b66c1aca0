/*
 * Calls update only when the new value differs by equals.
 */
package talnolor

internal suspend fun <T> MutableClubCardState<T>.updateState(value: T) {
    if (this@updateState.value != value) {
        update(value)
    }
}
