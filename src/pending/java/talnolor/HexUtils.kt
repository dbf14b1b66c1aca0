package talnolor

/**
 * Утилиты для работы с бинарными данными и hex-строками
 */
object HexUtils {
    private val hexDigits = "0123456789abcdef".toCharArray()

    /**
     * Дописывает строки в пакет, пока в нём не наберётся нужное количество байтов
     * @param numBytes количество байтов
     * @return массив из первых numBytes байтов пакета
     */
    fun collectBytes(numBytes: Int): ByteArray {
        // The builder is closed here only on failure. On success the built packet is used instead.
        val builder = PacketBuilder()
        val packet = try {
            // Text chunks are written whole, so the packet can grow past numBytes. Only the first
            // numBytes bytes are read.
            while (builder.size < numBytes) {
                builder.writeText(nextTextChunk())
            }
            builder.build()
        } catch (t: Throwable) {
            builder.close()
            throw t
        }
        return packet.readBytes(numBytes)
    }

    /**
     * Преобразует байтовый массив в hex-строку
     * @param bytes массив байтов
     * @return шестнадцатеричное представление
     */
    fun toHexString(bytes: ByteArray): String {
        return buildString(bytes.size * 2) {
            for (byte in bytes) {
                // Byte is signed, so it is masked to 0..255 first. For example, -1 becomes 255,
                // which gives "ff". Each byte gives two lowercase digits.
                val v = byte.toInt() and 0xFF
                append(hexDigits[v ushr 4])
                append(hexDigits[v and 0x0F])
            }
        }
    }
}
