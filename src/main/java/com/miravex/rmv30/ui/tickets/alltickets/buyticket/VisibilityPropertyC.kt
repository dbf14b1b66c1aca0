/*
 * Reads and writes View.isVisible through a property reference bound to its receiver; set needs a
 * non-null Boolean, or the cast throws.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.view.View
import androidx.core.view.isVisible
import kotlin.jvm.internal.MutablePropertyReference0Impl

class VisibilityPropertyC(
    receiver: Any?
) : MutablePropertyReference0Impl(receiver, Class.forName("androidx.core.view.ViewKt"), "isVisible", "isVisible(Landroid/view/View;)Z", 1) {
    override fun get() = (receiver as View).isVisible
    override fun set(value: Any?) { (receiver as View).isVisible = value as Boolean }
}
