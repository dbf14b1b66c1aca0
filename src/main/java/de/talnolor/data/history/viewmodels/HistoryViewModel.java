package de.talnolor.data.history.viewmodels;

/**
 * One row of the history list. Its type (fixed at construction) tells the adapter which kind of row to build; the
 * item id keeps a row's identity when the list is replaced.
 */
public abstract class HistoryViewModel {

    private final int type;

    protected HistoryViewModel(int type) {
        this.type = type;
    }

    /**
     * The row type: 0 location, 1 connection, 2 connection request, 3 take-me-there, 4 empty list text, 5 section
     * header, 6 nearby favourite.
     */
    public int getType() {
        return type;
    }

    public abstract long getItemId();

    /**
     * Whether the row shows the same as the given one; rows of another type never do. Subclasses add what they show.
     */
    public boolean areContentsTheSame(HistoryViewModel model) {
        return model != null && model.getType() == type;
    }
}
