package com.miravex.rmv30.ui.tickets.mytickets

import com.google.android.material.button.MaterialButton

/** Bound reference to the button's text setter taking a string resource. */
internal fun buttonTextReference(button: MaterialButton): (Int) -> Unit = button::setText
