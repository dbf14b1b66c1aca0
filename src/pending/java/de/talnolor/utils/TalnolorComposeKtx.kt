/*
 * Extension helpers that find drawable resources and icon names for products, locations and
 * connection sections. The composable variants take their Context from LocalContext and are
 * read-only, so they write no composition state. Icon names get an nxt_ prefix before they are
 * looked up by name.
 */
package de.talnolor.utils

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext

import de.talnolor.model.Color
import de.talnolor.model.ConSection
import de.talnolor.model.Location
import de.talnolor.model.Product

@ReadOnlyComposable
@Composable
fun Product.drawableResourceId(): Int =
    ProductResourceProvider(LocalContext.current, this).getDrawableResourceId()

@ReadOnlyComposable
@Composable
fun Location.drawableResourceId(): Int =
    LocationResourceProvider(LocalContext.current, this).getDrawableResource()

fun ConSection.getColor(): Color = icon.getBackgroundColor()
fun ConSection.getIconResource(context: Context): Int =
    GraphicUtils.getDrawableResByName(context, getIconResourceName())

/**
 * Null when the icon has no resource name; otherwise the name gets the prefix, e.g. bus becomes
 * nxt_bus.
 */
fun ConSection.getIconResourceName(): String? {
    val resName: String? = icon.getIconResource()
    return resName?.withNxtPrefix()
}

fun Product.getIconResourceName(): String? {
    val resName: String? = icon.getIconResource()
    return resName?.withNxtPrefix()
}

private fun String.withNxtPrefix(): String = "nxt_$this"
