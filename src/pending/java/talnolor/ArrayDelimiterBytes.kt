/*
 * Precomputes the byte forms of the bracket and comma characters for one charset, using a direct
 * byte conversion for UTF-8 and a fresh encoder for every other charset.
 */
package talnolor

import java.nio.charset.Charset

class ArrayDelimiterBytes(charset: Charset) {

    val openBracket = if(charset == TextCharsets.UTF_8) {
        "[".bytes()
    }else{
        val encoder = charset.newEncoder()
        encoder.encodeToBytes("[", 0, 1)
    }
    val closeBracket = if(charset == TextCharsets.UTF_8) {
        "]".bytes()
    }else{
        charset.newEncoder().encodeToBytes("]", 0, 1)
    }
    val comma = if(charset == TextCharsets.UTF_8) {
        ",".bytes()
    }else{
        charset.newEncoder().encodeToBytes(",", 0, 1)
    }

}
