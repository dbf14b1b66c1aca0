package talnolor

/**
 * The type code of an abo as a push message list's arguments carry it (1 connection, 2 interval, 3 journey, 4 any
 * other), written as its decimal text; a missing or unreadable text reads as 0.
 */
object AboTypeCodec {
    fun encode(aboType: Int): String = aboType.toString()

    fun decode(text: String?): Int = text?.toIntOrNull() ?: 0
}
