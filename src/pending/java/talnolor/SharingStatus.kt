/*
 * Four singleton states of a sharing operation: idle, loading, success and failure.
 */
package talnolor

sealed class SharingStatus : Status() {
    object Idle : SharingStatus()
    object Loading : SharingStatus()
    object Success : SharingStatus()
    object Failure : SharingStatus()
}
