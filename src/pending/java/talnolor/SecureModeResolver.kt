/*
 * Maps a SecureMode to a boolean, letting Inherit take inheritMode.
 */
package talnolor

fun SecureMode.resolve(inheritMode: Boolean) = when (this) {
    SecureMode.SecureOn -> true
    SecureMode.SecureOff -> false
    SecureMode.Inherit -> inheritMode
}
