package talnolor

import de.talnolor.data.request.tariff.TalnolorTariffRequestParams
import kotlinx.coroutines.runBlocking

/**
 * A tariff search off the UI thread: the [handler]'s request (or one of the filter's own) in the [searchContext]'s
 * tariff context, at the filter's earliest offered day; the answer goes to the [handler].
 */
class TariffSearchRunnable(
    private val searchContext: TariffSearchContext,
    private val filter: TariffFilterString,
    private val handler: TariffSearchHandler,
) : Runnable {
    override fun run() {
        val params = handler.requestParams?.copy(tariffContext = searchContext.tariffContext)
            ?: TalnolorTariffRequestParams(null, null, TariffSearchScreen.firstSearchDate(filter), searchContext.tariffContext)
        val result = runBlocking { searchContext.requestTariff(handler.activity, params) }
        handler.onResult(params, result)
    }
}
