/*
 * Receiver form of showToast, under which part of the design system shows its toasts.
 */
package com.miravex.rmv30.design.toast

import android.content.Context
import android.widget.Toast

fun Context.showToast(text: String, length: Int = Toast.LENGTH_SHORT) = showToast(this, text, length)
