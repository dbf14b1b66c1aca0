/*
 * Forwards each received integer to the captured builder as its station number.
 */
package de.talnolor.data

private class StationNumberSetter(private val `$location`: Location.Builder) : (Int) -> Unit {
    override fun invoke(i: Int) {
        `$location`.setStationNumber(i)
    }
}
