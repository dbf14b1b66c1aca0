/*
 * Provides sample content for the supplement ticket destination layout as two composable lambdas
 * kept once in a singleton object. lambda1 renders TicketDestinationSupplementTicket with fixed
 * values. lambda2 draws it on a themed, full-width Surface with Grid.TWO padding.
 */
package com.miravex.rmv30.design.controllview.layout.destination

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.controllview.layout.destination.SupplementTicketContent as ComposableContent
import androidx.compose.ui.res.stringResource
import com.miravex.rmv30.legacy.design.R

/**
 * Private to this file, so the matching alias in each sibling file does not clash.
 */
private typealias SupplementTicketContent = @Composable () -> Unit

internal object ComposableSingletonsTicketDestinationSupplementTicket {
    /**
     * The argument list matches the day ticket sample except for the second text, including nulls
     * in the same three positions. Those parameters must therefore accept null.
     */
    internal val lambda1: ComposableContent = {
        TicketDestinationSupplementTicket(
            Modifier.fillMaxWidth(),
            Grid.FOURTEEN,
            "Transit-Handyticket",
            "Zuschlagszeitkarte Woche",
            "Hofheim am Taunus-Marxheim Bürgerhaus",
            "28.02.2024 / 15:49 Uhr",
            "6673",
            "Gültig ab:",
            "Gültig bis:",
            stringResource(R.string.controlview_label_price_level),
            "5000",
            "Start-TG",
            stringResource(R.string.controlview_label_destination),
            "Von:",
            stringResource(R.string.controlview_label_via),
            "Ausgegeben durch:",
            "29.02.2024 / 05:00 Uhr",
            "4",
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
