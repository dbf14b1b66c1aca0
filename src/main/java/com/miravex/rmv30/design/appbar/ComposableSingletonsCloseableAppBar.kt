/*
 * Composable lambdas that show CloseableAppBar variants. closeableAppBarSurface wraps
 * appBarContent in a Material Surface, and appBarContent passes appBarTitle to a TopAppBar, so the
 * three values nest in that order.
 */
package com.miravex.rmv30.design.appbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.miravex.rmv30.design.Grid

internal val appBarTitle: @Composable () -> Unit = @Composable {
    Text("sdsd")
}

// Sample app bars stacked in a column: German, English, overlong title and a plain TopAppBar.
internal val appBarContent: @Composable () -> Unit = @Composable {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(Grid.TWO),
        horizontalAlignment = Alignment.Start,
    ) {
        CloseableAppBar(
            modifier = Modifier.fillMaxWidth(),
            title = "Kundenservice",
            onCloseClick = { },
        )
        CloseableAppBar(
            modifier = Modifier.fillMaxWidth(),
            title = "Customersupport",
            onCloseClick = { },
        )
        CloseableAppBar(
            modifier = Modifier.fillMaxWidth(),
            title = "Longtext".repeat(12),
            onCloseClick = { },
        )
        TopAppBar(title = appBarTitle)
    }
}

internal val closeableAppBarSurface: @Composable () -> Unit =
    @Composable {
        Surface(content = appBarContent)
    }
