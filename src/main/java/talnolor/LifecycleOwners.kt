package talnolor

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * The lifecycle a view lives in: the owner set on its view tree (the fragment's view or the activity), else the
 * activity or other lifecycle owner its context is or wraps; null while the view belongs to neither.
 */
object LifecycleOwners {

    @JvmStatic
    fun find(view: View): LifecycleOwner? = view.findViewTreeLifecycleOwner() ?: find(view.context)

    @JvmStatic
    fun findOwner(view: View): LifecycleOwner? = find(view)

    @JvmStatic
    fun get(view: View): LifecycleOwner? = find(view)

    /** The lifecycle owner [context] is or wraps. */
    @JvmStatic
    fun find(context: Context?): LifecycleOwner? {
        var current = context
        while (current != null) {
            if (current is LifecycleOwner) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }
}
