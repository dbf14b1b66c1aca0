package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.request.information.TalnolorServerInfoRequestParams
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.ServerInfoRequest
import de.talnolor.utils.AppUtils

/**
 * Asks the journey-planner server for its information (the ServerInfo service) and stores what it answers
 * (ServerInfoConfigs.applyServerInfo: properties, lines, connection groups, event groups, map layers, marker styles,
 * network maps, product filters, news channels). Its callers: RssRepository (`fetchInfo`, then reads the stored news
 * channels), AppConfigurationImpl (`fetch`, a Result) and ServerInfoAction (`loadServerInfo`). Each part is asked for
 * under the flag of [TalnolorServerInfoRequestParams] that applyServerInfo reads it under.
 */
object ServerInfoService {

    /** Sends the request and stores the answer; throws on a failed exchange or an error answer. */
    suspend fun fetchInfo(context: Context, params: TalnolorServerInfoRequestParams): HCIResult {
        val request = ServerInfoRequest().apply {
            @Suppress("UNCHECKED_CAST")
            getProperties = (params.getInfos() as List<String>?).orEmpty()
            getRegions = params.isWithLines
            getConGroups = params.isWithPlatforms
            getEventGroups = params.isWithFares
            getMapLayerConfig = params.isWithHints
            getContentStyleTpl = params.isWithAlerts
            getNetworkMaps = params.isWithCoordinates
            getClientFilter = params.isWithTariffs
            getNewsFeed = params.isWithDetails
        }
        val builder = object : HciRequestBuilder(
            AppUtils.getHciVersion(),
            context.getString(R.string.haf_config_language_key3),
            HciRequestFactory.createAuthentication(),
            HciRequestFactory.createConfiguration(),
            HciRequestFactory.createClient(context),
        ) {}
        val hciRequest = builder.createRequest2(request, HCIServiceMethod.SERVER_INFO)
        val result = HciClient(context).execute(hciRequest)
        ServerInfoConfigs.applyServerInfo(result, context, params)
        return result
    }

    /** [fetchInfo] as a Result: success once the answer is stored. */
    suspend fun fetch(context: Context, params: TalnolorServerInfoRequestParams): Result<Unit> =
        runCatching { fetchInfo(context, params) }.map { }

    /** [fetchInfo] for the callers that only wait for it to finish; a failure leaves the stored information as it was. */
    suspend fun loadServerInfo(context: Context, params: TalnolorServerInfoRequestParams) {
        fetch(context, params)
    }
}
