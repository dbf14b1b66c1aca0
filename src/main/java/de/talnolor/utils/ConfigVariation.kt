/*
 * Reversibly encodes config values. input adds 3 to each byte, XORs it with the previous encoded
 * byte and Base64-encodes the result. output undoes these steps in reverse.
 */
package de.talnolor.utils

import android.util.Base64

/**
 * Reversible obfuscation of config values.
 */
internal object ConfigVariation {
    /**
     * Chains each byte with its predecessor and returns the result [Base64] encoded.
     */
    @JvmStatic
    fun input(value: ByteArray): ByteArray {
        val resultBlock = ByteArray(value.size) { 0x55 }
        // For [1, 2], byte 0 becomes 0x55+3+1 = 0x59 and byte 1 becomes 0x59 xor (2+3) = 0x5C.
        // output gives 0x59-0x55 = 4 and 0x59 xor 0x5C = 5, then subtracts 3 to return [1, 2]. An
        // empty array throws here.
        resultBlock[0] = (0x55 + 3 + value[0]).toByte()
        for (ind in 1..resultBlock.lastIndex) {
            resultBlock[ind] = (resultBlock[ind - 1].toInt() xor (value[ind] + 3)).toByte()
        }
        return Base64.encode(resultBlock, Base64.DEFAULT)
    }

    /**
     * Reverting the input call.
     */
    @JvmStatic
    fun output(value: ByteArray): ByteArray {
        val normalBytes = Base64.decode(value, Base64.DEFAULT)
        val resultBlock = ByteArray(normalBytes.size)
        resultBlock[0] = (normalBytes[0] - 0x55).toByte()
        for (ind in 1..resultBlock.lastIndex) {
            resultBlock[ind] = (normalBytes[ind - 1].toInt() xor normalBytes[ind].toInt()).toByte()
        }
        for (ind in resultBlock.indices) {
            resultBlock[ind] = (resultBlock[ind] - 3).toByte()
        }
        return resultBlock
    }

    @JvmStatic
    fun input(value: String?): String? = value?.toByteArray(Charsets.UTF_8)?.let { input(it) }?.toString(Charsets.UTF_8)

    @JvmStatic
    fun output(value: String?): String? = value?.toByteArray(Charsets.UTF_8)?.let { output(it) }?.toString(Charsets.UTF_8)
}
