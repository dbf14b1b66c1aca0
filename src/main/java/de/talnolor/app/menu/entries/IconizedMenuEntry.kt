package de.talnolor.app.menu.entries

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * A menu entry that shows an icon.
 */
interface IconizedMenuEntry {
    fun getIcon(context: Context): Drawable?
}
