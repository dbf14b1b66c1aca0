/*
 * Holds sample content for the Deutschland-Ticket destination layout as two reusable composable
 * lambdas in a singleton object. lambda1 renders the layout with fixed values. lambda2 shows it on
 * a full-width Surface padded by Grid.TWO and filled with the theme's content background.
 */
package com.miravex.rmv30.design.controllview.layout.destination

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.controllview.layout.destination.DeutschlandTicketContent as ComposableContent
import androidx.compose.ui.res.stringResource
import com.miravex.rmv30.legacy.design.R

/**
 * File-private alias for a composable lambda that takes no arguments and returns Unit.
 */
private typealias DeutschlandTicketContent = @Composable () -> Unit

internal object ComposableSingletonsTicketDestinationDeutschlandTicket {
    /**
     * Positional call with five nulls among thirteen text arguments. Any change to the parameter
     * order or nullability of TicketDestinationDeutschlandTicket must be matched here.
     */
    internal val lambda1: ComposableContent = {
        TicketDestinationDeutschlandTicket(
            Modifier.fillMaxWidth(),
            Grid.FOURTEEN,
            "Transit-HandyTicket",
            "Deutschland-Ticket",
            stringResource(R.string.controlview_label_scope),
            "Deutschlandweit im Nahverkehr",
            "01.01.2024, 13:40 Uhr",
            stringResource(R.string.controlview_label_start),
            stringResource(R.string.controlview_label_until),
            "02.02.2024, ß3_00 Uhr",
            "2",
            stringResource(R.string.controlview_label_class),
            "Nicht übertragbar. Nur gültig in Verbindung mit dem oben genannten Kontrollmedium. Gilt im angegebenen Gültigkeitszeitraum deutschlandweit in allen Verkehrsmitteln des Öffentlichen Personalverkehrs in der 2.Klasse. Die Nutzung des Fernverkehrs ist ausgeschlossen. Keine MItnahme Regelung.",
            stringResource(R.string.controlview_label_ticket_issuer),
            "Transit Service Company",
        )
    }

    internal val lambda2: ComposableContent = {
        Surface(
            Modifier
                .fillMaxWidth()
                .padding(Grid.TWO),
            color = RmvTheme.colors.bg.content,
            content = lambda1,
        )
    }
}
