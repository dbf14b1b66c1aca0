/*
 * Wraps DropdownView.text as a mutable property reference; set casts its value to a non-null
 * CharSequence, so writing null throws.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import com.miravex.rmv30.ui.tickets.views.DropdownView
import kotlin.jvm.internal.MutablePropertyReference0Impl

class DropdownTextProperty(receiver: Any?) : MutablePropertyReference0Impl(receiver, DropdownView::class.java, "text", "getText()Ljava/lang/CharSequence;", 0) {
    override fun get() = (receiver as DropdownView).text
    override fun set(value: Any?) { (receiver as DropdownView).text = value as CharSequence }
}
