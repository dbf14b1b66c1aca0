package talnolor

import android.content.Context
import de.talnolor.data.TariffData
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestException
import de.talnolor.data.request.tariff.TalnolorTariffRequestParams
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.TariffSearchRequest
import de.talnolor.hci.model.TariffSearchResult

/**
 * A tariff search in the tariff context [tariffContext]: asks the HCI server (TariffSearch) for the tariffs between
 * the request's origin and destination at its date, in the request's own tariff context when it has one.
 */
class TariffSearchContext(val tariffContext: String?) {

    suspend fun requestTariff(context: Context, params: TalnolorTariffRequestParams?): Result<TariffData> = runCatching {
        val builder = HciRequestFactory.createProfileConfig(context)
        val request = TariffSearchRequest(
            departure = params?.origin?.let { LocationMapper.toHciLocation(it) },
            arrival = params?.destination?.let { LocationMapper.toHciLocation(it) },
            travelDate = params?.date?.let { HciConverters.toHciDateString(it) },
            travelTime = params?.date?.let { HciUtils.formatTime(it, true) },
            trfCtx = params?.tariffContext ?: tariffContext,
        )
        val response = HciClient(context).execute(builder.createRequest2(request, HCIServiceMethod.TARIFF_SEARCH))
        val frame = response.svcResultList.firstOrNull()
        HciConverters.toRequestError(response, frame?.error)?.let { throw RequestException(it) }
        val result = frame?.result as? TariffSearchResult
        val tariff = result?.trfRes ?: throw RequestException(RequestError(RequestError.ErrorCode.RESPONSE_EMPTY, null))
        TariffDataMapper.toTariffData(tariff, null, null, result.common)
    }
}
