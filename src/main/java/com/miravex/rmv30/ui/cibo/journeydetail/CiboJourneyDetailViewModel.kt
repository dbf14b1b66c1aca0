/*
 * Loads one journey bunch from the repository and exposes it as a journey detail state that starts
 * as Loading and ends as Success or Error. The same loading step also decides two one-time
 * notices: a price-optimization banner and a journey-corrected toast. Each notice is exposed as a
 * read-only state flow backed by a private mutable one. Notices already seen are tracked in the
 * repository, so a notice shown once stays hidden on later loads. The clear methods let the screen
 * dismiss a notice without changing what was recorded.
 */
package com.miravex.rmv30.ui.cibo.journeydetail

import androidx.lifecycle.ViewModel
import com.miravex.coroutines.stateInDefault
import com.miravex.rmv30.data.models.cibo.CiboBunchDTO
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.repositories.UserRepository
import com.miravex.rmv30.data.repositories.cibo.CiboRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

@HiltViewModel
class CiboJourneyDetailViewModel @Inject constructor(
    private val ciboRepository: CiboRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * The flow emits at most two states after Loading: Error when the repository has no bunch, or
     * Success after both notice states have been set, so a collector that sees Success already has
     * current notice values.
     */
    val journeyDetail: StateFlow<CiboJourneyDetailState> = stateInDefault(
        flow {
            val journeyDetails = ciboRepository.getJourneyDetail()
            if (journeyDetails == null) {
                emit(CiboJourneyDetailState.Error("No details found"))
                // On the Error path neither notice state is touched, so both keep their previous
                // values, which start as Hide.
                return@flow
            }
            updatePriceOptimizationCompletedNotificationState(journeyDetails)
            updateJourneyCorrectedToastNotificationState(journeyDetails)
            emit(CiboJourneyDetailState.Success(journeyDetails))
        }.onStart {
            emit(CiboJourneyDetailState.Loading)
        },
        CiboJourneyDetailState.Loading
    )

    private val _priceOptimizationCompletedNotificationState =
        MutableStateFlow<PriceOptimizationCompletedNotificationState>(
            PriceOptimizationCompletedNotificationState.Hide
        )
    internal val priceOptimizationCompletedNotificationState =
        _priceOptimizationCompletedNotificationState.asStateFlow()

    private val _journeyCorrectedToastNotificationState =
        MutableStateFlow<JourneyCorrectedToastNotificationState>(JourneyCorrectedToastNotificationState.Hide)
    internal val journeyCorrectedToastNotificationState =
        _journeyCorrectedToastNotificationState.asStateFlow()


    private suspend fun updatePriceOptimizationCompletedNotificationState(
        bunch: CiboBunchDTO
    ) {
        // The ticket ids are joined with the default ", " separator into one key, for example
        // tickets 3 and 7 give "3, 7". A bunch with different tickets therefore counts as a new,
        // unseen notice.
        val bunchTicketIds = bunch.tickets?.joinToString { it.id.toString() }
        // When the bunch has no ticket list, the stored records are never read, alreadyShown
        // becomes false, and nothing gets recorded.
        val allShownIds = if (bunchTicketIds != null) {
            ciboRepository.allPriceOptimizationCompletedNotificationShown.firstOrNull()
        } else {
            null
        }
        val alreadyShown = allShownIds?.contains(bunchTicketIds) == true
        val optimized = bunch.bunchState == CiboBunchDTO.BunchState.OPTIMIZED

        if (alreadyShown || !optimized) {
            // we already shown this notification or the journey is not optimized
            _priceOptimizationCompletedNotificationState.update {
                PriceOptimizationCompletedNotificationState.Hide
            }
        } else {
            // we should show the notification
            _priceOptimizationCompletedNotificationState.update {
                // The banner carries the bunch creation date for display.
                PriceOptimizationCompletedNotificationState.Show(bunch.creationDate)
            }
            // we should mark the notification as shown
            if (bunchTicketIds != null) {
                // The key is recorded only after Show has been set, so the current load still
                // shows the banner while later loads hide it.
                ciboRepository.setPriceOptimizationCompletedNotificationShown(bunchTicketIds)
            }
        }
    }

    private suspend fun updateJourneyCorrectedToastNotificationState(bunch: CiboBunchDTO) {
        val allShown = ciboRepository.allJourneyCorrectedToastNotificationShown.firstOrNull()
            ?: emptySet()
        // Only corrected journeys whose ids have not been recorded yet count, so each journey
        // triggers the toast at most once.
        val corrected = bunch.journeys?.filter { it.corrected }
            ?.filterNot { allShown.contains(it.journeyId) }

        if (corrected.isNullOrEmpty()) {
            _journeyCorrectedToastNotificationState.update {
                JourneyCorrectedToastNotificationState.Hide
            }
            return
        }

        _journeyCorrectedToastNotificationState.update {
            JourneyCorrectedToastNotificationState.Show
        }

        // Every newly corrected journey is recorded on the IO dispatcher after the state is
        // already Show. The caller stays suspended until all of these writes finish.
        withContext(Dispatchers.IO) {
            corrected.forEach {
                ciboRepository.setJourneyCorrectedToastNotificationShown(it.journeyId)
            }
        }
    }

    /**
     * This only hides the current banner. Its key was already recorded, so it will not come back
     * on a reload.
     */
    fun clearPriceOptimizationCompletedNotificationState() {
        _priceOptimizationCompletedNotificationState.update {
            PriceOptimizationCompletedNotificationState.Hide
        }
    }

    fun clearJourneyCorrectedToastNotificationState() {
        _journeyCorrectedToastNotificationState.update {
            JourneyCorrectedToastNotificationState.Hide
        }
    }

    fun getUserJourneyDetails(): AccountResponse {
        // error() throws IllegalStateException when the account flow holds no value.
        return userRepository.accountFlow.value ?: error("No user logged in")
    }

}
