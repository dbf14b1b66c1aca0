package talnolor

import android.os.Build
import android.view.WindowManager
import androidx.annotation.RequiresApi

/** Window layout settings that exist only from some API level on. */
object WindowLayoutHelper {

    /** Sets how the window is laid out around a display cutout (API 28+). */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.P)
    fun setLayoutInDisplayCutoutMode(layoutParams: WindowManager.LayoutParams, mode: Int) {
        layoutParams.layoutInDisplayCutoutMode = mode
    }
}
