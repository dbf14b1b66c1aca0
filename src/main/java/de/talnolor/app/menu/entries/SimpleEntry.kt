package de.talnolor.app.menu.entries

import android.app.PendingIntent
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * A plain menu entry of the navigation menus: a title in [textColor] and an [icon] on [background] (0: the menu's
 * own); it navigates to its tag when tapped.
 */
class SimpleEntry(
    tag: String,
    priority: Int,
    @DrawableRes private val background: Int,
    private val title: String,
    @ColorRes private val textColor: Int,
    private val icon: Drawable?,
) : MarkerEntry(tag, priority), TextualMenuEntry, IconizedMenuEntry, ClickableMenuEntry {

    override fun getOnClickIntent(): PendingIntent? = null

    override fun getTitle(context: Context): CharSequence = title

    override fun getTitleTextColor(context: Context): ColorStateList? =
        if (textColor != 0) ContextCompat.getColorStateList(context, textColor) else null

    override fun getIcon(context: Context): Drawable? = icon

    override fun getBackground(context: Context): Drawable? =
        if (background != 0) ContextCompat.getDrawable(context, background) else null
}
