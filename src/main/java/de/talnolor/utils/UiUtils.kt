/*
 * Toast helpers that accept a nullable context and nullable text. They route display through the
 * UI thread, so callers on any thread can use them.
 */
@file:JvmName("UiUtilsKt")

package de.talnolor.utils

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows a toast on the context. It will even be shown when the toast is shown from another thread.
 */
@JvmOverloads
fun Context?.showToast(text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
    if (this == null || text == null) {
        return
    }
    AppUtils.runOnUiThread { showToastImmediately(this, text, duration) }
}

@JvmOverloads
fun Context?.showToast(@StringRes textResId: Int, duration: Int = Toast.LENGTH_SHORT) {
    showToast(this?.getText(textResId), duration)
}

private fun showToastImmediately(context: Context, text: CharSequence, duration: Int) {
    @SuppressLint("ShowToast")
    val toast = Toast.makeText(context, text, duration)
    toast.show()
}
