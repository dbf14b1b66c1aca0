package de.talnolor.data.request.journey;

import de.talnolor.data.MatchingJourney;
import de.talnolor.data.request.OfflineRequestFallback;

import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public interface JourneyRepository {
    OfflineRequestFallback getOfflineFallback();

    Object requestJourney(TalnolorJourneyRequestParams talnolorJourneyRequestParams, Continuation<? super Result<? extends List<MatchingJourney>>> continuation);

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
