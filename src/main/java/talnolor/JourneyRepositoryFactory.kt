/*
 * Builds journey repositories from a Context: the history and favorite builders always return a
 * fixed type, while createRepository picks one from the configured search method.
 */
package talnolor

import android.content.Context
import de.talnolor.app.MainConfig
import de.talnolor.data.request.journey.HciJourneyRepository
import de.talnolor.data.request.journey.JourneyRepository
import de.talnolor.data.request.journey.KernelJourneyRepository

fun createHistoryRepository(context: Context): KernelJourneyRepository {
    return KernelJourneyRepository(context)
}

fun createFavoriteRepository(context: Context): HciJourneyRepository {
    return HciJourneyRepository(context)
}

/**
 * Branches on the ordinal of the search method: 0 and 2 give the HCI repository and 1 the kernel
 * one, while any other ordinal throws NoWhenBranchMatchedException.
 */
fun createRepository(context: Context): JourneyRepository = when (MainConfig.mainInstance.searchMethod.ordinal) {
    0 -> HciJourneyRepository(context)
    1 -> KernelJourneyRepository(context)
    2 -> {
        // queried before the HCI repository is created; the result is not used here
        MainConfig.mainInstance.isOfflineSearchAvailable
        HciJourneyRepository(context)
    }
    else -> throw NoWhenBranchMatchedException()
}
