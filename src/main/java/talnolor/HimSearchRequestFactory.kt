/*
 * Builds an HCI HIM search request from TalnolorHimRequestParams and passes it to the inherited
 * createRequest with the HIM_SEARCH service method. The product filter is always sent, while
 * station and region filters are added only when those params are non-null. Each date bound yields
 * both a date and a time string. himSessionState is created with the factory and is not read by
 * the builder.
 */
package talnolor

import de.talnolor.data.request.him.TalnolorHimRequestParams
import de.talnolor.hci.model.HCIHimFilterMode
import de.talnolor.hci.model.HCIHimFilterType
import de.talnolor.hci.model.HCIRequest
import de.talnolor.hci.model.HCIServiceMethod
import talnolor.HimFilter
import de.talnolor.hci.model.HimSearchRequest
import de.talnolor.utils.HciInterfaceAuthentication
import de.talnolor.utils.HciInterfaceClient
import de.talnolor.utils.HciInterfaceConfiguration

public class HimSearchRequestFactory(
    version: String,
    language: String,
    authentication: HciInterfaceAuthentication,
    configuration: HciInterfaceConfiguration,
    client: HciInterfaceClient,
) : HciRequestBuilder(version, language, authentication, configuration, client) {

    public val himSessionState = HimSessionState()

    public fun buildHimSearchRequest(rp: TalnolorHimRequestParams): HCIRequest {
        val request = HimSearchRequest()
        // Filter order is fixed: products first, then station, then region, so a request with only
        // a region still has two entries.
        request.himFltrL = buildList {
            add(HimFilter(HCIHimFilterType.PROD, HCIHimFilterMode.BIT, rp.products))
            rp.station?.let { station ->
                add(
                    HimFilter(
                        HCIHimFilterType.STATION,
                        HCIHimFilterMode.INC,
                        station.stationNumber.toString()
                    )
                )
            }
            rp.regionId?.let { regionId ->
                add(
                    HimFilter(
                        HCIHimFilterType.REG,
                        HCIHimFilterMode.INC,
                        regionId.toString()
                    )
                )
            }
        }
        // The same beginDate or endDate feeds both the date and the time field, so a missing bound
        // leaves both of its fields null.
        request.dateB = rp.beginDate?.let { HciConverters.toHciDateString(it) }
        request.dateE = rp.endDate?.let { HciConverters.toHciDateString(it) }
        request.timeB = rp.beginDate?.let { HciUtils.formatTime(it, true) }
        request.timeE = rp.endDate?.let { HciUtils.formatTime(it, true) }
        request.minPrio = rp.minPrio
        request.maxPrio = rp.maxPrio
        // maxNum is assigned only when a count is given; otherwise the request keeps whatever
        // HimSearchRequest sets by default.
        rp.maxMessageCount?.let {
            request.maxNum = it
        }
        request.onlyToday = rp.onlyToday
        request.getPolyline = false
        return createRequest(request, HCIServiceMethod.HIM_SEARCH)
    }
}
