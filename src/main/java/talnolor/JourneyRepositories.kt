package talnolor

import android.content.Context
import de.talnolor.data.request.journey.HciJourneyRepository
import de.talnolor.data.request.journey.KernelJourneyRepository

/**
 * The journey repositories as JourneyLoader names them (`JourneyRepositories.createHistoryRepository(context)`).
 * The same factory functions stand at the top level of JourneyRepositoryFactory.kt, which these call.
 */
object JourneyRepositories {
    fun createHistoryRepository(context: Context): KernelJourneyRepository = talnolor.createHistoryRepository(context)

    fun createFavoriteRepository(context: Context): HciJourneyRepository = talnolor.createFavoriteRepository(context)
}
