package talnolor

import de.talnolor.data.LinePushAbo

/**
 * The line subscriptions of this device, as the server holds them.
 */
class AboList(val abos: List<LinePushAbo>) {

    /** The subscriptions of the line [lineName], in the server's order. */
    fun getAbos(lineName: String): List<LinePushAbo> = abos.filter { it.lineName == lineName }
}
