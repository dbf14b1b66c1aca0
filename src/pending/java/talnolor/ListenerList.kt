/*
 * Keeps a list of change listeners, allowing duplicates, and notifies them newest first by walking
 * the list backwards by index.
 */
package talnolor

class ListenerList {
    private val listeners = mutableListOf<ChangeListener>()

    fun addListener(listener: ChangeListener) {
        listeners.add(listener)
    }

    fun notifyListeners() {
        for (i in listeners.size - 1 downTo 0) {
            listeners[i].onChanged()
        }
    }

    fun removeListener(listener: ChangeListener) {
        listeners.remove(listener)
    }
}
