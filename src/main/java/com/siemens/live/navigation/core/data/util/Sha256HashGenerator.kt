/*
 * Hashes the UTF-8 bytes of a text with SHA-256 and returns the digest as lowercase hex.
 */
package com.siemens.live.navigation.core.data.util

import com.siemens.live.navigation.core.domain.util.HashGenerator
import java.security.MessageDigest

class Sha256HashGenerator : HashGenerator {

    override fun generateHash(input: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(input.toByteArray(Charsets.UTF_8))
            .joinToString(separator = "") { byte -> "%02x".format(byte) }
}
