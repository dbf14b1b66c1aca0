/*
 * Provides sample content for the year ticket destination layout through two composable lambdas
 * stored once in a singleton object. lambda2 shows a Surface that fills the width, is padded by
 * Grid.TWO, uses the theme's content background, and runs lambda1 as its content.
 */
package com.miravex.rmv30.design.controllview.layout.destination

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.controllview.layout.destination.YearTicketContent as ComposableContent

/**
 * Visible only inside this file because it is private.
 */
private typealias YearTicketContent = @Composable () -> Unit

internal object ComposableSingletonsTicketDestinationYearTicket {
    /**
     * Positional call with nineteen non-null strings after the modifier and Grid.FOURTEEN. Apart
     * from the second text, the values match the Hessen ticket sample.
     */
    internal val lambda1: ComposableContent = {
        TicketDestinationYearTicket(
            Modifier.fillMaxWidth(),
            Grid.FOURTEEN,
            "Transit Handyticket",
            "9-Uhr Jahreskarte Erw.",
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
