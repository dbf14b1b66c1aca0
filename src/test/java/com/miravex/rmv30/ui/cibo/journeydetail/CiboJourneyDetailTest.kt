package com.miravex.rmv30.ui.cibo.journeydetail

import com.miravex.rmv30.offMain
import com.miravex.rmv30.data.models.cibo.CiboBunchDTO
import com.miravex.rmv30.data.models.cibo.PriceDto
import com.miravex.rmv30.data.models.cibo.TicketDTO
import com.miravex.rmv30.ui.cibo.CiboTestRepositories
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Job: look at a past check-in journey and its tickets. The journey chosen from the list is shown in detail, and a
 * price optimisation that has been done is announced the first time the journey is opened, not again afterwards.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CiboJourneyDetailTest {

    private fun ticket(id: Long) = TicketDTO(
        id = id, receiptNumber = "R-$id", productId = "P-1", name = "Einzelfahrt Frankfurt",
        price = PriceDto(grossAmount = 350, taxAmount = null, currencyCode = "EUR", vat = 7),
        origin = null, destination = null, via = null, validityStart = Date(0), validityEnd = null,
        timeAreaTariffInfo = null, optimizationDate = null, journeyIds = listOf("J-1"), passes = emptyList(),
        priceCategoryPrint = null, ticketId = "T-$id", state = TicketDTO.State.ORDERED,
    )

    private val optimizedBunch = CiboBunchDTO(
        bunchState = CiboBunchDTO.BunchState.OPTIMIZED, insertDate = Date(0), creationDate = Date(86_400_000),
        accountId = "42", title = null, journeys = emptyList(),
        optimizedPrice = PriceDto(grossAmount = 600, taxAmount = null, currencyCode = "EUR", vat = 7),
        optimizationDate = Date(172_800_000),
        rawPrice = PriceDto(grossAmount = 700, taxAmount = null, currencyCode = "EUR", vat = 7),
        referenceDate = null, tickets = listOf(ticket(3), ticket(7)),
    )

    /** Opens the detail screen's view model on what the repository holds and waits until it has loaded. */
    private fun open(repos: CiboTestRepositories): CiboJourneyDetailViewModel {
        val viewModel = CiboJourneyDetailViewModel(repos.cibo, repos.users())
        val screen = CoroutineScope(Dispatchers.Main)
        screen.launch { viewModel.journeyDetail.collect { } }
        // The notices already shown come from the app's DataStore, read off the main thread.
        val deadline = System.currentTimeMillis() + 5_000
        while (viewModel.journeyDetail.value is CiboJourneyDetailState.Loading && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        screen.cancel()
        return viewModel
    }

    @Test
    fun optimisedPriceIsAnnouncedOnce() {
        val repos = CiboTestRepositories(RuntimeEnvironment.getApplication())
        // The journey list hands the chosen journey over through the repository.
        offMain { repos.cibo.setJourneyDetail(optimizedBunch) }

        val first = open(repos)
        assertEquals(CiboJourneyDetailState.Success(optimizedBunch), first.journeyDetail.value)
        assertEquals(
            PriceOptimizationCompletedNotificationState.Show(optimizedBunch.creationDate),
            first.priceOptimizationCompletedNotificationState.value,
        )

        val again = open(repos)
        assertEquals(CiboJourneyDetailState.Success(optimizedBunch), again.journeyDetail.value)
        assertEquals(PriceOptimizationCompletedNotificationState.Hide, again.priceOptimizationCompletedNotificationState.value)
    }
}
