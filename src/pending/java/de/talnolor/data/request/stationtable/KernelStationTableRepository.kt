package de.talnolor.data.request.stationtable

import android.content.Context
import de.talnolor.data.StationTable
import de.talnolor.data.request.RequestError
import de.talnolor.jni.HLibTalnolorKernel
import de.talnolor.utils.KernelResourceProvider
import talnolor.ControlledRunnerHolder
import talnolor.LocationRequestTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Station table lookups go through HLibTalnolorKernel instead of a network request.
 */
class KernelStationTableRepository(context: Context) : StationTableRepository {

    init {
        // the provider is created only for the side effects of its constructor
        KernelResourceProvider(context)
    }

    override suspend fun search(
        params: TalnolorStationTableRequestParams,
        locationMode: LocationRequestTask.Mode,
        s: String
    ): Result<StationTable> {
        val runner = ControlledRunnerHolder.runner
        // Kernel calls run on Dispatchers.Default so the suspending caller's thread is not
        // blocked.
        return withContext(Dispatchers.Default) {
            HLibTalnolorKernel.getInstance()

            TODO("Not yet implemented")
        }
    }

    /**
     * Always reports the search mode as impossible, whatever the params.
     */
    override fun checkConnectivity(params: TalnolorStationTableRequestParams) =
        RequestError(RequestError.ErrorCode.REQUEST_SEARCHMODE_IMPOSSIBLE, null)
}
