package de.talnolor.data.request.journey

import de.talnolor.data.Journey
import de.talnolor.data.MatchingJourney
import de.talnolor.data.request.OfflineRequestFallback

/**
 * The journey request as a Kotlin interface; its compiled form is the Java one (requestJourney with a Continuation,
 * DefaultImpls).
 */
interface JourneyRepository {
    /**
     * The default getOfflineFallback provides no fallback and returns null, so callers must handle
     * null.
     */
    val offlineFallback: OfflineRequestFallback<TalnolorJourneyRequestParams>?
        get() = null

    /**
     * Join: the repositories (HciJourneyRepository, KernelJourneyRepository) answer a journey request with the
     * journeys found ([search]); each is a match of its own.
     */
    suspend fun requestJourney(talnolorJourneyRequestParams: TalnolorJourneyRequestParams): Result<List<MatchingJourney>> =
        search(talnolorJourneyRequestParams).map { journeys -> journeys.map { MatchingJourney(it, null, null) } }

    suspend fun search(params: TalnolorJourneyRequestParams): Result<List<Journey>>
}
