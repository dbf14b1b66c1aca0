/*
 * Draws a full-width horizontal line Grid.QUARTER tall in the divider colour, with Grid.THREE of
 * space above and below it.
 */
package com.miravex.rmv30.design.controllview.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.LocalColorSystem

@Composable
fun TicketDivider(modifier: Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = Grid.THREE)
            .height(Grid.QUARTER)
            .background(LocalColorSystem.current.misc.dividerSearch)
    )
}
