package talnolor

import de.talnolor.data.MyCalendar
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.hci.model.HCIJourneyFilterMode
import de.talnolor.hci.model.HCIJourneyFilterType
import de.talnolor.hci.model.HCIRequest
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.JourneyFilter
import de.talnolor.hci.model.StationBoardRequest
import de.talnolor.hci.model.StationBoardType
import de.talnolor.utils.HciInterfaceAuthentication
import de.talnolor.utils.HciInterfaceClient
import de.talnolor.utils.HciInterfaceConfiguration
import java.util.Calendar
import java.util.Locale

/**
 * Builds the departure and arrival boards (STATION_BOARD) of the station table repository
 * (de.talnolor.data.request.stationtable.HciStationTableRepository).
 */
class StationTableRequestBuilder(
    version: String,
    language: String?,
    authentication: HciInterfaceAuthentication?,
    configuration: HciInterfaceConfiguration?,
    client: HciInterfaceClient?,
) : HciRequestBuilder(version, language, authentication, configuration, client) {

    /** The mapper of the answers' locations (the revitalised history locations among them). */
    val locationMapper: HciLocationMapper get() = HciLocationMapper

    /**
     * The board of the parameters' start location at [date] (now when null): departures for a departure request,
     * arrivals otherwise, of the parameters' products (all when the mask is 0).
     */
    fun createStationTableRequest(params: TalnolorStationTableRequestParams, date: MyCalendar?): HCIRequest {
        val time = date ?: MyCalendar()
        val board = StationBoardRequest(
            stbLoc = LocationMapper.toHciLocation(params.startLocation),
            date = HciConverters.toHciDateString(time),
            time = String.format(
                Locale.US, "%02d%02d00", time.getField(Calendar.HOUR_OF_DAY), time.getField(Calendar.MINUTE)
            ),
            type = if (params.isDeparture) StationBoardType.DEP else StationBoardType.ARR,
        )
        if (params.productMask != 0) {
            board.jnyFltrL = listOf(
                JourneyFilter(HCIJourneyFilterType.PROD, mode = HCIJourneyFilterMode.INC, value = params.productMask.toString())
            )
        }
        return createRequest2(board, HCIServiceMethod.STATION_BOARD)
    }
}

/** The station table repository's builder, by the names it passes (the server's HCI version, language and the rest). */
fun HciRequestBuilder(
    hciVersion: String,
    language: String?,
    talnolorConfig: HciInterfaceConfiguration?,
    talnolorAuth: HciInterfaceAuthentication?,
    talnolorClient: HciInterfaceClient?,
): StationTableRequestBuilder = StationTableRequestBuilder(hciVersion, language, talnolorAuth, talnolorConfig, talnolorClient)
