/*
 * Writes each received string into the captured builder as its remote id.
 */
package de.talnolor.data

private class RemoteIdSetter(private val `$location`: Location.Builder) : (String) -> Unit {
    override fun invoke(it: String) {
        `$location`.setRemoteId(it)
    }
}
