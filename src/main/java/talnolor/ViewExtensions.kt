/*
 * Extension helpers that tie RecyclerView and ViewPager2 observers to a lifecycle, forward menu
 * requests from a fragment to its host MainActivity, and raise the soft keyboard for a view. The
 * keyboard helper first has to win focus for the view, then either shows the keyboard at once or
 * waits until the window gains focus.
 */
package talnolor

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.util.RecyclerviewObserver
import com.miravex.rmv30.util.ViewPager2Observer

fun RecyclerView.observeRecyclerView(lifecycleOwner: LifecycleOwner, tag: String? = null) {
    lifecycleOwner.lifecycle.addObserver(RecyclerviewObserver(this, tag))
}

fun ViewPager2.observeViewPager(lifecycleOwner: LifecycleOwner, tag: String? = null) {
    lifecycleOwner.lifecycle.addObserver(ViewPager2Observer(this, tag))
}

/**
 * Passes hide on to closeMenu; does nothing when the fragment's activity is null or is not a
 * MainActivity.
 */
fun Fragment.setMainActivityOption(hide: Boolean = true) {
    (activity as? MainActivity)?.closeMenu(hide)
}

/**
 * Same cast-and-forward as above, but calls openMenu.
 */
fun Fragment.setMainActivityOptionAlt(hide: Boolean = true) {
    (activity as? MainActivity)?.openMenu(hide)
}

/** Request focus and show the soft keyboard for the target view. */
fun View.showKeyboardOnFocus() {
    // If the view refuses focus, no keyboard is requested at all.
    if (this.requestFocus()) {
        if(this.hasWindowFocus()) {
            val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        } else {

            // Without window focus, the request is deferred to the first moment the window becomes
            // focused.
            this.viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
                override fun onWindowFocusChanged(focused: Boolean) {
                    if(focused) {
                        // The listener removes itself on the first focused callback, so the
                        // keyboard is shown once; unfocused callbacks leave it registered.
                        this@showKeyboardOnFocus.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                        val imm = this@showKeyboardOnFocus.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(this@showKeyboardOnFocus, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
            })
        }
    }
}
