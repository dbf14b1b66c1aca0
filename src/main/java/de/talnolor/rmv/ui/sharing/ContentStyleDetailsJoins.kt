package de.talnolor.rmv.ui.sharing

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import de.talnolor.data.LocationContentStyle
import talnolor.LocationContent
import talnolor.TextDrawableHelper

/*
 * Joins: the Kotlin members RmvContentStyleDetailsView (the connection details' sharing row) reads in their Java
 * forms, and the library call it makes under another name.
 */

/** [LocationContent.getLevelIconRes] read as a property. */
val LocationContent.levelIconRes: Int
    get() = getLevelIconRes()

/** [LocationContent.getPricingDescription] read as a property. */
val LocationContent.pricingDescription: String?
    get() = getPricingDescription()

/** The style's [LocationContentStyle.properties] in their Java getter's form. */
fun LocationContentStyle.getProperties(): Map<String, String> = properties

/** TextViewCompat's drawables beside a text (start, top, end, bottom), each at its own size. */
fun TextDrawableHelper.setCompoundDrawables(textView: TextView, start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?) =
    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView, start, top, end, bottom)

