/*
 * Wraps RMVCheckBox.isError as a mutable property reference; set casts its value to Boolean, so
 * null or non-Boolean values throw.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import com.miravex.rmv30.ui.views.RMVCheckBox
import kotlin.jvm.internal.MutablePropertyReference0Impl

class ErrorFlagProperty(receiver: Any?) : MutablePropertyReference0Impl(receiver, RMVCheckBox::class.java, "isError", "isError()Z", 0) {
    override fun get() = (receiver as RMVCheckBox).isError
    override fun set(value: Any?) { (receiver as RMVCheckBox).isError = value as Boolean }
}
