package de.talnolor.app.menu.entries

import android.content.Context
import android.content.res.ColorStateList

/**
 * A menu entry that shows a title, in its own text colour.
 */
interface TextualMenuEntry {
    fun getTitle(context: Context): CharSequence

    fun getTitleTextColor(context: Context): ColorStateList?
}
