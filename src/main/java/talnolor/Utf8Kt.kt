package talnolor

/**
 * Encodes a [String] to a [ByteArray] with the [xe0.b] charset.
 */
fun String.encodeUtf8(): ByteArray {
    // Both functions use the same charset, so decodeUtf8 reverses encodeUtf8.
    return toByteArray(Charsets.UTF_8)
}

/**
 * Decodes a [ByteArray] to a [String] with the [xe0.b] charset.
 */
fun ByteArray.decodeUtf8(): String {
    return String(this, Charsets.UTF_8)
}
