package talnolor;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

import de.talnolor.ui.view.CustomListView;

/**
 * Hands a {@link CustomListView} its rows: how many there are, the view of each, an optional header shown above them
 * and an optional view shown when there are none. {@link #notifyDataSetChanged()} makes the lists that show this
 * adapter build their rows again.
 */
public abstract class ListViewAdapter {

    private final CopyOnWriteArrayList<Runnable> observers = new CopyOnWriteArrayList<>();

    public abstract int getCount();

    @NonNull
    public abstract View getView(@NonNull CustomListView list, int position);

    /** A view above the rows, or null for none. */
    @Nullable
    public View getHeaderView(@NonNull CustomListView list) {
        return null;
    }

    /** The view shown instead of the rows when {@link #getCount()} is 0, or null for none. */
    @Nullable
    public View getEmptyView(@NonNull CustomListView list) {
        return null;
    }

    public void notifyDataSetChanged() {
        for (Runnable observer : observers) {
            observer.run();
        }
    }

    public void registerDataSetObserver(@NonNull Runnable observer) {
        observers.addIfAbsent(observer);
    }

    public void unregisterDataSetObserver(@NonNull Runnable observer) {
        observers.remove(observer);
    }
}
