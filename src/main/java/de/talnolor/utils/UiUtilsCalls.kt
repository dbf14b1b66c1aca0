package de.talnolor.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * The toast helpers of UiUtils.kt under the name their callers use (`UiUtils.showToast(context, ...)`, from
 * Kotlin and Java alike); each forwards to the extension function.
 */
object UiUtils {
    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context?, text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) =
        context.showToast(text, duration)

    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context?, @StringRes textResId: Int, duration: Int = Toast.LENGTH_SHORT) =
        context.showToast(textResId, duration)
}
