/*
 * Supplies sample content for the week ticket as two composable lambdas created once in a
 * singleton object. lambda1 fills a layout with fixed strings. lambda2 hosts it on a full-width
 * Surface with Grid.TWO padding and the theme's content background color.
 */
package com.miravex.rmv30.design.controllview.layout.destination

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.controllview.layout.destination.WeekTicketContent as ComposableContent

/**
 * File-private alias, so the same name can be declared in every sibling file of the package.
 */
private typealias WeekTicketContent = @Composable () -> Unit

internal object ComposableSingletonsTicketDestinationWeekTicket {
    /**
     * Only the second text argument differs from the month ticket sample, so any change to that
     * layout's parameters must be made in both files.
     */
    internal val lambda1: ComposableContent = {
        // The week ticket is shown with the month ticket layout.
        TicketDestinationMonthTicket(
            Modifier.fillMaxWidth(),
            Grid.FOURTEEN,
            "Transit-Handyticket",
            "Wochenkarte.",
            "9900",
            "28.2.2024 / 16:16 Uhr",
            "9900",
            "Gültig ab:",
            "Gültig bis:",
            "Preisstufe:",
            "0",
            "Start-TG",
            "Nach:",
            "Von:",
            "Über:",
            "Ausgegeben durch:",
            "29.02.2024 / 05:00 Uhr",
            "50",
            "9990",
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
