package de.talnolor.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stellt eine Liste mit Listenern dar.
 */
public class ListenerList<T> {

    public final ArrayList listeners = new ArrayList();

    public void add(T listener) {
        // Null listeners and duplicates (by equals) are ignored.
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * feuert ein Ereignis auf allen Listenern.
     */
    public void fireEvent(FireHandler<T> handler) {
        // Iterates a copy, so listeners may add or remove listeners during dispatch. A listener
        // removed mid-dispatch still receives this event.
        for (T listener : new ArrayList<T>(listeners)) {
            if (listener != null) {
                handler.fireEvent(listener);
            }
        }
    }

    public List<T> getListenerList() {
        // Returns the live backing list; changes made through it bypass the checks in add.
        return listeners;
    }

    public void remove(T listener) {
        listeners.remove(listener);
    }

    /**
     * stellt ein Ereignis dar, das ein Listener bearbeitet.
     */
    public interface FireHandler<T> {

        /**
         * feuert das Ereignis auf einem Listener.
         */
        void fireEvent(T l);
    }
}
