/*
 * Decodes each received string as an external content object and stores it on the captured
 * builder.
 */
package de.talnolor.data

import de.talnolor.data.json.decodeExternalContentObject

private class ExtContSetter(private val `$location`: Location.Builder) : (String) -> Unit {
    override fun invoke(it: String) {
        // If decoding throws, setExtCont is not called and the error is discarded, so the builder
        // keeps whatever ext cont it had.
        try {
            `$location`.setExtCont(decodeExternalContentObject(it))
        } catch (ignored: Throwable) {
            // intentionally left blank
        }
    }
}
