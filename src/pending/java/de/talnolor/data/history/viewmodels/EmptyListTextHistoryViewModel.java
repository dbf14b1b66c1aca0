package de.talnolor.data.history.viewmodels;

import androidx.annotation.StringRes;

/**
 * The row an empty history list shows: the text {@link #getTextRes()} and, unless {@link #getButtonRes()} is 0, a
 * button labelled with it (the adapter's click listener handles it).
 */
public class EmptyListTextHistoryViewModel extends HistoryViewModel {

    @StringRes
    private final int textRes;
    @StringRes
    private final int buttonRes;

    public EmptyListTextHistoryViewModel(@StringRes int textRes, @StringRes int buttonRes) {
        super(4);
        this.textRes = textRes;
        this.buttonRes = buttonRes;
    }

    @StringRes
    public int getTextRes() {
        return textRes;
    }

    @StringRes
    public int getButtonRes() {
        return buttonRes;
    }

    @Override
    public long getItemId() {
        // A list holds at most one such row.
        return (long) getType() << 32;
    }

    @Override
    public boolean areContentsTheSame(HistoryViewModel model) {
        if (!super.areContentsTheSame(model)) {
            return false;
        }
        EmptyListTextHistoryViewModel other = (EmptyListTextHistoryViewModel) model;
        return other.textRes == textRes && other.buttonRes == buttonRes;
    }
}
