package com.miravex.rmv30.ui.cibo.checkin

import kotlin.reflect.KMutableProperty0

/** Forwards a text to the setter of the given property. */
internal class CharSequenceSetter(
  private val property: KMutableProperty0<CharSequence?>
) : (CharSequence?) -> Unit by property::set
