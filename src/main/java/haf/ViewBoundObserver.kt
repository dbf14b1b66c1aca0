package haf

import android.view.View
import androidx.lifecycle.Observer

/**
 * Hands each value on to [observer] and then redraws [view], for values the view draws from.
 */
class ViewBoundObserver<T>(private val observer: Observer<T>, private val view: View) : Observer<T> {
    override fun onChanged(value: T) {
        observer.onChanged(value)
        view.invalidate()
    }
}
