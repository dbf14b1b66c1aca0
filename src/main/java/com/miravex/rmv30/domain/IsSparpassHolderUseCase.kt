/*
 * Emits one SparPassValidInfo telling whether the user holds an active SparPass and until when,
 * running upstream work on the injected IO dispatcher. The repository is always asked for fresh
 * data, and each collection repeats the fetch. Any failure is logged, recorded and turned into a
 * not-holder result, so collectors never receive the exception.
 */
package com.miravex.rmv30.domain

import com.miravex.coroutines.IoDispatcher
import com.miravex.rmv30.data.repositories.subscription.SparPassRepository
import com.miravex.rmv30.firebase.crashlytics.ICrashlyticsHelper

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import timber.log.Timber

internal class IsSparpassHolderUseCase @Inject constructor(
    private val repository: SparPassRepository,
    private val crashlyticsHelper: ICrashlyticsHelper,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) {
    operator fun invoke() = flow {
        val activeSparPasses =
            repository.activePasses(fetch = true).also {
                Timber.d("Active Passes returned: ${it.size}")
            }
        // Only the first active pass counts. An empty list leaves sparPass null, which produces
        // SparPassValidInfo(false, null).
        val sparPass = activeSparPasses.firstOrNull()

        Timber.d("User has Active SparPass valid till: ${sparPass?.validUntil ?: "None"}")

        emit(SparPassValidInfo(sparPass != null, sparPass?.validUntil))
    }.catch { e ->
        Timber.e(e, "Failed to fetch active SparPasses")
        crashlyticsHelper.recordException(e)
        emit(SparPassValidInfo(false, null))
    }.flowOn(dispatcher)
}
