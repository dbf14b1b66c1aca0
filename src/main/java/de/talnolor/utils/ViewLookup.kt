package de.talnolor.utils

import android.view.View
import androidx.core.view.ViewCompat

/** The view with [id] in this view's tree; throws when there is none ([ViewCompat.requireViewById]). */
fun <T : View> View.hafRequireViewById(id: Int): T = ViewCompat.requireViewById(this, id)
