/*
 * Exposes a dropdown's error text as a settable property reference whose get and set go straight
 * to the dropdown.
 */
package com.miravex.rmv30.ui.cibo.checkin

import com.miravex.rmv30.ui.tickets.views.DropdownView

import kotlin.jvm.internal.MutablePropertyReference0Impl

/** Property reference to the error text of a [DropdownView]. */
internal class DropdownErrorProperty(private val dropdown: DropdownView) : MutablePropertyReference0Impl(
  dropdown, DropdownView::class.java, "error", "getError()Ljava/lang/CharSequence;", 0
) {

  override fun get(): Any? = dropdown.error
  /**
   * Any value other than null or a CharSequence throws ClassCastException.
   */
  override fun set(value: Any?) { dropdown.error = value as CharSequence? }
}
