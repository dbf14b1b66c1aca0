package de.talnolor.data.history.viewmodels;

import androidx.annotation.StringRes;

/**
 * The header row above a section of the history list, showing the title {@link #getTitleRes()} (0 for none).
 */
public class HeaderHistoryViewModel extends HistoryViewModel {

    @StringRes
    private final int titleRes;

    public HeaderHistoryViewModel(@StringRes int titleRes) {
        super(5);
        this.titleRes = titleRes;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }

    @Override
    public long getItemId() {
        // Headers of different titles are different rows; the type keeps them apart from the item rows' ids.
        return ((long) getType() << 32) | (titleRes & 0xffffffffL);
    }

    @Override
    public boolean areContentsTheSame(HistoryViewModel model) {
        return super.areContentsTheSame(model) && ((HeaderHistoryViewModel) model).titleRes == titleRes;
    }
}
