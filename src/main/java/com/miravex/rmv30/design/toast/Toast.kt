/*
 * Shows a short-lived Android toast with the given text, using the short duration unless told
 * otherwise.
 */
package com.miravex.rmv30.design.toast

import android.content.Context
import android.widget.Toast

public fun showToast(context: Context, text: String, length: Int = Toast.LENGTH_SHORT) {
	Toast.makeText(context, text, length).show()
}
