/*
 * Keeps an in-memory list of ticket holders that is read from storage once, on first use. Reads
 * put the user's own holder, if any, in front of that list. Changes write back only holders that
 * are neither the logged-in user nor temporary, so temporary holders live only in memory. The
 * repository also tracks a selected holder and a one-step undo snapshot, which only
 * removeTicketHolder fills.
 */
package com.miravex.rmv30.data.repositories.tickets

import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.repositories.UserRepository
import com.miravex.rmv30.data.storage.PreferencesStorage
import javax.inject.Inject
import javax.inject.Singleton
import com.miravex.rmv30.data.models.isTemporary
import com.miravex.rmv30.data.models.isLoggedInUser

/**
 * A repository to centralize access to [TicketHolder] of ticket orders.
 *
 * This repository holds the list of the stored [TicketHolder]s,
 * together with the one of the user from [UserRepository].
 */
@Singleton
class TicketHoldersRepository @Inject constructor(
    private val storage: PreferencesStorage,
    private val userRepository: UserRepository,
) {
    private var _selectedTicketHolder: TicketHolder? = null

    /**
     * Copy of the list taken just before the last removal. It is null when there is nothing to
     * undo and is cleared after one undo.
     */
    private var _undoState: List<TicketHolder>? = null
    private lateinit var ticketHolders: List<TicketHolder>

    // Loads the stored ticket holders only once, then serves the cached list
    private suspend fun lazyTicketHolders(): List<TicketHolder> {
        if (::ticketHolders.isInitialized)
            return ticketHolders

        ticketHolders = storage.getTicketHolders()

        return ticketHolders
    }

    suspend fun getTicketHolders(): List<TicketHolder> {
        // The user's holder comes first, so getSelectedTicketHolder falls back to it when nothing
        // is selected.
        return listOfNotNull(userRepository.getTicketHolder()) + lazyTicketHolders()
    }

    private suspend fun save(ticketHolders: List<TicketHolder>) {
        // Only non-user, non-temporary holders are written to storage.
        storage.setTicketHolders(ticketHolders.filter { !it.isLoggedInUser() && !it.isTemporary() })
    }

    suspend fun addTicketHolder(ticketHolder: TicketHolder) {
        val updated = lazyTicketHolders() + ticketHolder

        ticketHolders = updated

        // A temporary holder is kept in memory, without saving, until clearTemporaryHolders drops
        // it.
        if (!ticketHolder.isTemporary())
            save(ticketHolders)

        _selectedTicketHolder = ticketHolder
    }

    suspend fun undo() {
        _undoState?.let {
            ticketHolders = it
            _undoState = null
            // Restored temporary holders are filtered out by save, so they return only to the
            // in-memory list.
            save(it)
        }
    }

    suspend fun removeTicketHolder(ticketHolder: TicketHolder) {
        // Calling lazyTicketHolders first makes sure the lateinit list is loaded before it is read
        // directly below.
        _undoState = lazyTicketHolders()

        // Removes only the first holder equal to the argument; an absent holder leaves the list
        // unchanged.
        val updated = ticketHolders - ticketHolder

        ticketHolders = updated

        if (!ticketHolder.isTemporary())
            save(ticketHolders)

        if (_selectedTicketHolder == ticketHolder)
            _selectedTicketHolder = null
    }

    /**
     * Clear any [TicketHolder.isTemporary] within this repository
     */
    suspend fun clearTemporaryHolders() {
        lazyTicketHolders().let { holders ->

            ticketHolders = holders.filter { !it.isTemporary() }

            _selectedTicketHolder?.let { selectedHolder ->
                if (selectedHolder.isTemporary())
                    _selectedTicketHolder = null
            }
        }
    }

    // Get the selected ticket holder or the first ticket holder or null if no ticket holders
    suspend fun getSelectedTicketHolder(): TicketHolder? {
        // For example, with user U and no selection, this returns U. With no user and an empty
        // list, it returns null.
        return _selectedTicketHolder ?: getTicketHolders().firstOrNull()
    }

    fun setSelectedTicketHolder(ticketHolder: TicketHolder?) {
        _selectedTicketHolder = ticketHolder
    }
}
