/*
 * Offline journey search that runs its work inside `KernelRequests.execute` and accepts only
 * searches by journey name.
 */
package de.talnolor.data.request.journey

import android.content.Context
import de.talnolor.data.Journey
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestError.ErrorCode
import de.talnolor.jni.HLibString
import de.talnolor.utils.KernelResourceProvider
import talnolor.KernelRequests

class KernelJourneyRepository(context: Context) : JourneyRepository {

    private val kernelResourceProvider = KernelResourceProvider(context)

    private val requiredRequestError = createRequiredError()

    private fun createRequiredError() : RequestError {
        return RequestError(ErrorCode.NONE, null)
    }

    override suspend fun search(params: TalnolorJourneyRequestParams): Result<List<Journey>> = KernelRequests.execute {
        // A null `journeyName` fails this check with IllegalArgumentException, raised inside the
        // `execute` block.
        require(params.journeyName != null) { "train name must be set for offline search" }
        val request = HLibString(0)
        throw NullPointerException()
    }

}
