/*
 * Supplies sample content for the month ticket destination layout via two composable lambdas
 * created once inside a singleton object. lambda1 fills TicketDestinationMonthTicket with fixed
 * strings. lambda2 hosts it in a Surface spanning the full width, with Grid.TWO padding and the
 * theme's content background color.
 */
package com.miravex.rmv30.design.controllview.layout.destination

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.controllview.layout.destination.MonthTicketContent as ComposableContent

/**
 * Kept private to this file so the identical alias in sibling files does not clash.
 */
private typealias MonthTicketContent = @Composable () -> Unit

internal object ComposableSingletonsTicketDestinationMonthTicket {
    /**
     * Grid.FOURTEEN is passed second, after the modifier, and all nineteen text arguments that
     * follow are non-null strings.
     */
    internal val lambda1: ComposableContent = {
        TicketDestinationMonthTicket(
            Modifier.fillMaxWidth(),
            Grid.FOURTEEN,
            "Transit-Handyticket",
            "9-Uhr Monatsticket.",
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
