package talnolor

import android.content.Context

open class PercentFormatter(context: Context) : DurationFormatter(context) {
    companion object {
        /**
         * Null in gives null out, and 25 gives "25%". JvmStatic exposes it as a static method to
         * Java.
         */
        @JvmStatic
        fun formatPercent(value: Int?) = value?.let { "$value%" }
    }
}
