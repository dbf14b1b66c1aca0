/*
 * Defines composable icon lambdas and feeds them into BottomSheetHeader as its icon1 and icon2
 * slots for preview content. Each lambda has a RowScope receiver, so only a caller that supplies a
 * RowScope can invoke it. Each draws a single Icon tinted with the primary icon colour, which is
 * read from localColorSystem at composition time and so follows whatever colour system is in
 * effect where the header is composed.
 */
package com.miravex.rmv30.design.bottomsheet.header

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.miravex.rmv30.design.theme.localColorSystem
import com.miravex.rmv30.resources.R

/**
 * The suppression covers only this property. This slot is the DB icon, used as icon1 in the
 * single-header preview.
 */
@Suppress("FunctionName")
private val dbIconSlot: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_icon_24_db),
        contentDescription = "",
        modifier = Modifier,
        tint = localColorSystem.current.icon.primary
    )
}

/**
 * This close slot fills icon2 in the single-header preview.
 */
private val closeIconSlot: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = "",
        modifier = Modifier,
        tint = localColorSystem.current.icon.primary
    )
}

/**
 * This and the next three slots are identical to closeIconSlot. Each is passed to exactly one slot
 * in previewHeaders: slots 1 and 2 go to the short-title header, and slots 3 and 4 go to the
 * long-title header.
 */
private val closeSlot1: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = "",
        modifier = Modifier,
        tint = localColorSystem.current.icon.primary
    )
}

private val closeSlot2: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = "",
        modifier = Modifier,
        tint = localColorSystem.current.icon.primary
    )
}

private val closeSlot3: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = "",
        modifier = Modifier,
        tint = localColorSystem.current.icon.primary
    )
}

/**
 * This slot fills icon2 of the long-title header.
 */
private val closeSlot4: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = "",
        modifier = Modifier,
        tint = localColorSystem.current.icon.primary
    )
}

// Preview content: a single header with the DB icon and a close icon
private val previewSingleHeader: @Composable () -> Unit = {
    BottomSheetHeader(
        title = "Kontrollansicht",
        leadingIcon = dbIconSlot,
        trailingIcon = closeIconSlot,
    )
}

// Preview content: a short and a long title
private val previewHeaders: @Composable () -> Unit = {
    BottomSheetHeader(
        title = "Kontrollansicht",
        leadingIcon = closeSlot1,
        trailingIcon = closeSlot2,
    )

    BottomSheetHeader(
        title = "Sehr sehr sehr langer Text, der am En",
        leadingIcon = closeSlot3,
        trailingIcon = closeSlot4
    )
}
