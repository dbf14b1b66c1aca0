/*
 * Adds a strike-through line to a TextView's text, keeping its other paint flags.
 */
package com.miravex.rmv30.common.android.view

import android.graphics.Paint
import android.widget.TextView

fun TextView.strikeTru() {
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}
