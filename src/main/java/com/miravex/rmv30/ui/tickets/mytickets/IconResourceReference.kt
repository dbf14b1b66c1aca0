package com.miravex.rmv30.ui.tickets.mytickets

import com.google.android.material.button.MaterialButton

/** Bound reference to the button's icon resource setter. */
internal fun iconResourceReference(button: MaterialButton): (Int) -> Unit = button::setIconResource
