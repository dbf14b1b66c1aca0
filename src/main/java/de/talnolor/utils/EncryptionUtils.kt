/*
 * Hashing helpers.
 */
package de.talnolor.utils

import java.security.MessageDigest

object EncryptionUtils {
    /** The MD5 digest of the UTF-8 bytes of [text] (null reads as empty), as 32 lower-case hex digits. */
    @JvmStatic
    fun md5(text: String?): String =
        hex(MessageDigest.getInstance("MD5").digest(text.orEmpty().toByteArray(Charsets.UTF_8)))

    /** [bytes] as lower-case hex digits, two a byte. */
    @JvmStatic
    fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
