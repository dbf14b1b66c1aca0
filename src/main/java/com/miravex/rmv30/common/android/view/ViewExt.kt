/*
 * Null-safe visibility helpers, so a call on a null view does nothing. INVISIBLE keeps the view's
 * layout space, while GONE releases it.
 */
package com.miravex.rmv30.common.android.view

import android.view.View

fun View?.visible() {
    this?.visibility = View.VISIBLE
}
fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}
fun View?.gone() {
    this?.visibility = View.GONE
}

fun View?.visibleOrGone(isVisible: Boolean) {
    this?.visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View?.visibleOrInvisible(isVisible: Boolean) {
    this?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}
