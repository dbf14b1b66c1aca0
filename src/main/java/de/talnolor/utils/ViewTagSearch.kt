package de.talnolor.utils

import android.view.View

/*
 * ViewUtils.findViewsByTag as an extension, under the name TooltipTarget imports.
 */

/** This view and the views inside it whose tag is [tag], in layout order. */
fun View.findViewsByTag(tag: String): List<View> = ViewUtils.findViewsByTag(this, tag)
