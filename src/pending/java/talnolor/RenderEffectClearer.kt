/*
 * Removes any render effect from a view by setting it to null, which requires API 31 or later.
 */
package talnolor

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi

object RenderEffectClearer {
    @RequiresApi(Build.VERSION_CODES.S)
    fun clearRenderEffect(view: View, options: RenderEffectOptions?) {
        view.setRenderEffect(null)
    }
}
