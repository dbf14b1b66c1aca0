/*
 * Keeps ticket holders in memory and reads them from TravelPreferences only on the first load. It
 * also tracks the selected holder. Adding, removing and dropping temporary holders change the
 * in-memory list. Saving goes through storeValidTicketHolders, which leaves out logged-in-user and
 * temporary entries. The account holder from TicketAccountRepository is put first when lists are
 * merged, and it is the fallback active holder when nothing is selected.
 */
package talnolor

import com.miravex.rmv30.data.models.TicketHolder

internal class TicketHolderRepository(
    private val storage: TravelPreferences,
    private val userRepository: TicketAccountRepository,
) {
    private lateinit var ticketHolders: List<TicketHolder>

    private var pendingTicketHolders: List<TicketHolder>? = null
    private var selectedTicketHolder: TicketHolder? = null

    suspend fun loadTicketHolders(): List<TicketHolder> {
        if (!this::ticketHolders.isInitialized) {
            ticketHolders = storage.readTicketHolders()
        }
        return ticketHolders
    }

    fun setSelectedTicketHolder(selected: TicketHolder?) {
        selectedTicketHolder = selected
    }

    suspend fun flushPendingTicketHolders() {
        pendingTicketHolders?.let {
            ticketHolders = it
            pendingTicketHolders = null
            storeValidTicketHolders(ticketHolders)
        }
    }

    suspend fun removeExpiredTicketHolders() {
        val storedHolders = loadTicketHolders()
        // Storage is not rewritten here; storeValidTicketHolders never writes temporary holders
        // anyway.
        ticketHolders = storedHolders.filterNot { it.isTemporary }

        when {
            selectedTicketHolder?.isTemporary == true ->
                selectedTicketHolder = null
        }
    }

    suspend fun mergeTicketHolders(): List<TicketHolder> =
        listOfNotNull(userRepository.loadTicketHolder()) +
                loadTicketHolders()

    suspend fun selectTicketHolder(selected: TicketHolder) {
        val storedHolders = loadTicketHolders()
        // There is no duplicate check, so selecting a holder that is already listed adds it a
        // second time.
        ticketHolders = storedHolders + selected

        if (!selected.isTemporary) {
            storeValidTicketHolders(ticketHolders)
        }

        selectedTicketHolder = selected
    }

    suspend fun getActiveTicketHolder(): TicketHolder? =
        selectedTicketHolder ?:
        mergeTicketHolders().firstOrNull()

    suspend fun storeValidTicketHolders(tickets: List<TicketHolder>) {
        storage.saveTicketHolders(tickets.filterProtected())
    }

    private fun List<TicketHolder>.filterProtected() =
        filterNot { it.isLoggedInUser || it.isTemporary }

    suspend fun removeTicketHolder(ticketHolder: TicketHolder) {
        val storedHolders = loadTicketHolders()
        // The list from before the removal is kept, so flushPendingTicketHolders can restore and
        // save it.
        pendingTicketHolders = storedHolders

        ticketHolders = storedHolders - ticketHolder

        if (ticketHolder.isTemporary == false)
            storeValidTicketHolders(ticketHolders)

        if (selectedTicketHolder == ticketHolder)
            selectedTicketHolder = null
    }
}
