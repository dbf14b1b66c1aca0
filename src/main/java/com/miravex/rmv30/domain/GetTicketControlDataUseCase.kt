/*
 * Builds control data for either a stored ticket or the Cibo entitlement, choosing the source from
 * the SourceType and leaving the conversion to the mapper.
 */
package com.miravex.rmv30.domain

import com.miravex.rmv30.data.repositories.cibo.CiboRepository
import com.miravex.rmv30.data.repositories.tickets.TicketsRepository
import com.miravex.rmv30.domain.mapper.TicketControlDataMapper
import com.miravex.rmv30.domain.model.ControlData

import javax.inject.Inject

class GetTicketControlDataUseCase @Inject constructor(
    private val ticketsRepository: TicketsRepository,
    private val ciboRepository: CiboRepository,
    private val mapper: TicketControlDataMapper,
) {
    suspend fun invoke(type: SourceType): ControlData = when (type) {
        is SourceType.Ticket -> {
            val stored = ticketsRepository.ticket(type.utn)
            // Only the ticket part of the stored record goes to the mapper, along with the groupId
            // carried by the source type.
            mapper.ticketControlDataFrom(stored.ticket, type.groupId)
        }

        SourceType.Cibo -> {
            // If no entitlement is held, the result is ControlData.Empty and the mapper is not
            // called.
            ciboRepository.entitlement?.let {
                mapper.ticketControlDataFrom(it)
            } ?: ControlData.Empty
        }
    }

    companion object {
        const val UTN_CIBO = "cibo"
    }
}
