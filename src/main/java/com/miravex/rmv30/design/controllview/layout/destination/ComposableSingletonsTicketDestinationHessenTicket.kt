/*
 * Provides sample content for the Hessen ticket destination layout through two composable lambdas
 * stored once in a singleton object. lambda1 renders the ticket itself. lambda2 draws a themed,
 * full-width Surface with Grid.TWO padding and passes lambda1 as its content.
 */
package com.miravex.rmv30.design.controllview.layout.destination

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.controllview.layout.destination.HessenTicketContent as ComposableContent

/**
 * Declared private, which confines it to this file and lets each sibling file repeat it.
 */
private typealias HessenTicketContent = @Composable () -> Unit

internal object ComposableSingletonsTicketDestinationHessenTicket {
    /**
     * All nineteen text arguments are non-null here, so this sample fills every slot, including
     * label strings such as "Über:" and "Preisstufe:".
     */
    internal val lambda1: ComposableContent = {
        TicketDestinationHessenTicket(
            Modifier.fillMaxWidth(),
            Grid.FOURTEEN,
            "Transit Handyticket",
            "Hessenticket bis 5 Pers.",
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
