package talnolor

import de.talnolor.data.Journey
import de.talnolor.data.MyCalendar
import de.talnolor.data.Stop
import de.talnolor.data.StationTableEntry
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.StationBoardResult

/**
 * One departure or arrival of a station board answer: the [index]th journey of the answer's first service result, its
 * stop at the board's station and the moment it leaves ([departure]) or arrives there.
 */
class TalnolorStationTableEntry(response: HCIResult, index: Int, private val departure: Boolean) : StationTableEntry {
    private val board = response.svcResultList[0].result as StationBoardResult
    private val common = checkNotNull(board.common) { "station board without common data" }
    private val hciJourney = board.jnyL[index]

    private val journey: Journey = HciConverters.toJourney(hciJourney, common)

    private val stop: Stop = StopBuilder.buildStop(hciJourney, common, !departure)

    /** The journey's day at the time it leaves (departures) or arrives (arrivals). */
    private val time: MyCalendar =
        HciUtils.parseDate(hciJourney.date).withTime(if (departure) stop.departureTime else stop.arrivalTime)

    override fun getStop(): Stop = stop

    override fun getJourney(): Journey = journey

    override fun getTime(): MyCalendar = time
}
