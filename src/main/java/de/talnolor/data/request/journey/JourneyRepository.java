package de.talnolor.data.request.journey;

import de.talnolor.data.request.OfflineRequestFallback;

import kotlin.coroutines.Continuation;

public interface JourneyRepository {
    OfflineRequestFallback getOfflineFallback();

    Object requestJourney(TalnolorJourneyRequestParams talnolorJourneyRequestParams, Continuation continuation);

    /**
     * The default getOfflineFallback provides no fallback and returns null, so callers must handle
     * null.
     */
    final class DefaultImpls {
        public static OfflineRequestFallback<TalnolorJourneyRequestParams> getOfflineFallback(JourneyRepository _this) {
            return null;
        }
    }
}
