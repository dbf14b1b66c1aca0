/*
 * Checked decoding error that carries a custom message and always reports an input length of zero.
 */
package talnolor

import java.nio.charset.MalformedInputException

open class DecodingException(message: String) : MalformedInputException(0) {
    override val message: String = message
}
