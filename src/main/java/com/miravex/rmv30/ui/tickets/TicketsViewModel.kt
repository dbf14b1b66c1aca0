/*
 * Holds the tickets screen state. The tab order is fixed, and the selected tab is kept in
 * SavedStateHandle so it survives recreation. An optional universal link is read from the same
 * saved state. Registration of one error callback is passed on to four repositories.
 */
package com.miravex.rmv30.ui.tickets

import android.net.Uri
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import haf.BaseViewModel
import com.miravex.rmv30.data.repositories.deutschebahn.DeutscheBahnRepository
import com.miravex.rmv30.data.repositories.subscription.DTicketRepository
import com.miravex.rmv30.data.repositories.subscription.SparPassRepository
import com.miravex.rmv30.data.repositories.tickets.TicketsRepository
import com.miravex.rmv30.data.models.misc.UniversalLink
import javax.inject.Inject

@HiltViewModel
class TicketsViewModel @Inject constructor(
    private val repository: TicketsRepository,
    private val deutscheBahnRepository: DeutscheBahnRepository,
    private val sparPassRepository: SparPassRepository,
    private val dTicketRepository: DTicketRepository,
    private val savedState: SavedStateHandle
) : BaseViewModel() {

    @Keep
    enum class Tab { MY, ALL }

    /**
     * Array order sets pager positions: MY is 0 and ALL is 1.
     */
    val tabs = arrayOf(Tab.MY, Tab.ALL)

    fun parseUniversalLink(): UniversalLink? {
        return savedState.get<String>("universalLink")?.let {
            // Any exception from parsing becomes null, so a malformed link gives no link instead
            // of a crash.
            runCatching {
                UniversalLink.parse(Uri.parse(it))
            }.getOrNull()
        }
    }

    /**
     * When "tab" is absent this starts as MY; setting value writes back into the saved state.
     */
    val selectedTab: MutableLiveData<Tab> = savedState.getLiveData("tab", Tab.MY)

    fun observeErrors(block: (title: String, message: String) -> Unit) {
        // The same block goes to every repository, and any of them may call it with a title and a
        // message.
        repository.handlePurchaseResult(block)
        deutscheBahnRepository.handleLastStoredTicket(block)
        sparPassRepository.handleLastSubscription(block)
        dTicketRepository.handleLastSubscription(block)
    }
}
