/*
 * Holds a context and tells registered listeners each time a non-null context is set; a listener
 * added while a context is present is told at once, then on every later set.
 */
package talnolor

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextNotifier {
    /**
     * Copy-on-write, so the setter iterates over a snapshot and adding listeners meanwhile does
     * not break the loop.
     */
    val listeners = CopyOnWriteArraySet<ContextListener>()

    @Volatile
    var context: Context? = null
        set(value) {
            field = value
            if (value != null) {
                for (listener in listeners) {
                    listener.onContextAvailable(value)
                }
            }
        }

    fun addListener(listener: ContextListener) {
        val context = context
        if (context != null) {
            listener.onContextAvailable(context)
        }
        listeners.add(listener)
    }

    /**
     * Clearing notifies no one, since the setter dispatches only non-null values.
     */
    fun clearContext() {
        context = null
    }
}
