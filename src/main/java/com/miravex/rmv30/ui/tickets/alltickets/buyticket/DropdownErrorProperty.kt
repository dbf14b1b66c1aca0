/*
 * Wraps DropdownView.error as a mutable property reference whose get and set cast the receiver
 * each time; set accepts null.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import com.miravex.rmv30.ui.tickets.views.DropdownView
import kotlin.jvm.internal.MutablePropertyReference0Impl

class DropdownErrorProperty(receiver: Any?) : MutablePropertyReference0Impl(receiver, DropdownView::class.java, "error", "getError()Ljava/lang/CharSequence;", 0) {
    override fun get() = (receiver as DropdownView).error
    override fun set(value: Any?) { (receiver as DropdownView).error = value as CharSequence? }
}
