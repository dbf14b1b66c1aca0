/*
 * Turns a Base64 payload into an Aztec barcode and returns it as a Base64-encoded PNG. The payload
 * is decoded to bytes, then written as hex, then read back in pairs, so each byte becomes one char
 * from 0 to 255. The resulting bit matrix is painted pixel by pixel into a bitmap and compressed
 * losslessly.
 */
package com.miravex.rmv30.util

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Base64
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.aztec.AztecWriter
import java.io.ByteArrayOutputStream
import java.util.EnumMap

object BarcodeUtils {

    fun generateAztecImageData(barcodeData: String, width: Int = 0, height: Int = 0): String? {
        return try {
            val hints: MutableMap<EncodeHintType, Any> = EnumMap<EncodeHintType, Any>(
                EncodeHintType::class.java
            )
            hints[EncodeHintType.MARGIN] = 1

            val converted = bytesToHexString(Base64.decode(barcodeData, Base64.DEFAULT))
            val bitMatrix = AztecWriter().encode(
                hexToAscii(converted),
                BarcodeFormat.AZTEC,
                width,
                height,
                hints
            )

            val matrixWidth = bitMatrix.width
            val matrixHeight = bitMatrix.height
            val bitmap: Bitmap = Bitmap.createBitmap(
                matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888
            )

            for (x in 0 until matrixWidth) {
                for (y in 0 until matrixHeight) {
                    // The BitMatrix is indexed as [x, y], and true marks a dark module.
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }

            ByteArrayOutputStream().use { baos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
                Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
            }
        } catch (e: WriterException) {
            e.printStackTrace()
            null
        }
    }

    private fun bytesToHexString(bytes: ByteArray): String {
        val hexArray = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        )

        val hexChars = CharArray(bytes.size * 2)
        var i = 0
        val il = bytes.size

        while (i < il) {
            val b = bytes[i].toInt()
            // The byte is masked to 0..255 before the shift, so a negative byte still indexes
            // within the table. Example: byte -1 becomes 0xFF, giving 'F','F'.
            hexChars[i * 2] = hexArray[(b and 0xFF ushr 4)]
            hexChars[i * 2 + 1] = hexArray[(b and 0xF)]
            i++
        }
        return String(hexChars)
    }

    /**
     * Expects an even-length string, which bytesToHexString always produces. Each pair becomes one
     * char, so "4A" gives 'J'.
     */
    private fun hexToAscii(hexStr: String): String {
        val output = StringBuilder("")
        var i = 0
        while (i < hexStr.length) {
            val str = hexStr.substring(i, i + 2)
            output.append(str.toInt(16).toChar())
            i += 2
        }
        return output.toString()
    }
}
