/*
 * Backs the journey detail ticket screen: it exposes the journey detail as a state flow and runs
 * receipt actions for whichever ticket the caller has put in selectedTicket. setup must run with
 * the hosting fragment before ensureLoginIsFresh, because both lateinit fields are filled only
 * there and reading them earlier throws. Each collection of ticketDetailsFlow starts with a fresh
 * repository lookup.
 */
package com.miravex.rmv30.ui.cibo.journeydetail

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.miravex.rmv30.data.models.cibo.TicketDTO
import com.miravex.rmv30.data.repositories.UserRepository
import com.miravex.rmv30.data.repositories.cibo.CiboRepository
import com.miravex.rmv30.data.repositories.tickets.TicketCategory
import com.miravex.rmv30.data.repositories.tickets.TicketsRepository
import com.miravex.rmv30.data.services.auth.AuthorizationService
import com.miravex.rmv30.data.services.auth.UserLoginFlowHelper
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart

class CiboJourneyDetailTicketViewModel @Inject constructor(
    private val ciboRepository: CiboRepository,
    private val ticketsRepository: TicketsRepository,
    private val userRepository: UserRepository,
    private val userLoginFlowHelper: UserLoginFlowHelper,
) : ViewModel() {

    /**
     * Obtained from the login helper in setup and handed back to it on every freshness check.
     */
    private lateinit var launcher: AuthorizationService.Launcher

    private lateinit var fragment: Fragment

    fun setup(fragment: Fragment) {
        launcher = userLoginFlowHelper.setup(fragment)
        this.fragment = fragment
    }

    suspend fun ensureLoginIsFresh() {
        userLoginFlowHelper.ensureLoginIsFresh(fragment, launcher)
    }

    private val _journeyDetail =
        MutableStateFlow<CiboJourneyDetailState>(CiboJourneyDetailState.Loading)
    /**
     * On every new collection, emits Success wrapping the repository's detail, or Error when the
     * repository returns null.
     */
    val ticketDetailsFlow = _journeyDetail.asStateFlow().onStart {
        emit(
            value = ciboRepository.getJourneyDetail()?.let {
                CiboJourneyDetailState.Success(it)
            } ?: CiboJourneyDetailState.Error("no Details found")
        )
    }

    /**
     * Set by the caller before a receipt action; while it is null, both receipt methods return
     * null without calling the repository.
     */
    var selectedTicket: TicketDTO? = null

    suspend fun downloadReceipt(): Uri? {
        return selectedTicket?.let {
            ticketsRepository.downloadReceiptForSharing(
                it.ticketId,
                TicketCategory.CIBO
            )
        }
    }

    /**
     * A null result means no ticket was selected; Unit means the send call returned.
     */
    suspend fun sendReceipt(email: String): Unit? {
        return selectedTicket?.let {
            ticketsRepository.sendReceiptWithBearerHeader(
                it.ticketId,
                email
            )
        }
    }

    /**
     * Null when the account, its basic data or its email is absent.
     */
    suspend fun accountEmail(): String? {
        return userRepository.getAccount()?.basicData?.email
    }
}
