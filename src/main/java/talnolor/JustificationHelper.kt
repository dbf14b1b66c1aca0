/*
 * Calls StaticLayout.Builder.setJustificationMode from its own method marked for API 26, so
 * callers can guard it by SDK version.
 */
package talnolor

import android.os.Build
import android.text.StaticLayout
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

internal object JustificationHelper {
    @RequiresApi(Build.VERSION_CODES.O)
    @DoNotInline
    fun setJustification(builder: StaticLayout.Builder, justificationMode: Int) {
        builder.setJustificationMode(justificationMode)
    }
}
