package com.miravex.rmv30.ui.tickets.mytickets

import android.view.View
import androidx.core.view.isVisible
import kotlin.reflect.KMutableProperty0

/** Bound reference to the view's visibility as a mutable Boolean property. */
internal fun viewVisibilityProperty(view: View): KMutableProperty0<Boolean> = view::isVisible
