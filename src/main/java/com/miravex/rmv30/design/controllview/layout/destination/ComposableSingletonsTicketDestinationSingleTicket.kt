/*
 * Offers sample content for the single ticket destination layout as two composable lambdas held
 * once by a singleton object. lambda2 puts lambda1 into a full-width Surface padded by Grid.TWO
 * and colored with the theme's content background.
 */
package com.miravex.rmv30.design.controllview.layout.destination

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.controllview.layout.destination.SingleTicketContent as ComposableContent

/**
 * Private, so visible only in this file; sibling files repeat the same declaration.
 */
private typealias SingleTicketContent = @Composable () -> Unit

internal object ComposableSingletonsTicketDestinationSingleTicket {
    /**
     * This layout takes seventeen text arguments, all non-null, which is fewer than the nineteen
     * the month ticket layout receives. Because they are positional, the order must follow
     * TicketDestinationSingleTicket exactly.
     */
    internal val lambda1: ComposableContent = {
        TicketDestinationSingleTicket(
            Modifier.fillMaxWidth(),
            Grid.FOURTEEN,
            "Transit-Handyticket",
            "Einzelfahrt Erw.",
            "Preisstufe:",
            "Start-TG",
            "Nach:",
            "Von:",
            "",
            "Ausgegeben durch:",
            "Gültig ab:",
            "Düsseldorf",
            "9:00",
            "Frankfurt am Main",
            "Zwischenstopp Name",
            "3",
            "3500",
            "Nicht übertragbar. Nur gültig in Verbindung mit dem oben genannten Kontrollmedium. Gilt im angegebenen Gültigkeitszeitraum deutschlandweit in allen Verkehrsmitteln des Öffentlichen Personalverkehrs in der 2.Klasse. Die Nutzung des Fernverkehrs ist ausgeschlossen. Keine MItnahme electricity",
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
