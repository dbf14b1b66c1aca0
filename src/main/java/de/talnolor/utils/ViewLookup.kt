package de.talnolor.utils

import android.view.View

/**
 * The view with [id] in this view's tree; throws when there is none. The extension form of
 * [ViewUtils.hafRequireViewById] that screens of the library call (`view.hafRequireViewById<CircularLayout>(id)`).
 */
fun <T : View> View.hafRequireViewById(id: Int): T = ViewUtils.hafRequireViewById(this, id)
