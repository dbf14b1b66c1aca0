package talnolor

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Call only once the view sits inside a fragment's view hierarchy, otherwise the lookup throws.
 */
object FragmentLookup {
    /**
     * Searches the View's parents to find the [Fragment] that references this View. If the [Fragment]
     * instance is not found an [IllegalStateException] is thrown.
     */
    @JvmStatic
    fun View.findFragment2(): Fragment = FragmentManager.findFragment(this)
}
