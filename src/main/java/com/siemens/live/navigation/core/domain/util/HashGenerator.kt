/*
 * Hashes a text into a stable hexadecimal string.
 */
package com.siemens.live.navigation.core.domain.util

interface HashGenerator {
    fun generateHash(input: String): String
}
