/*
 * Compact variant of the grouped station board entry that swaps in the compact view model and
 * supplies no message adapter, so the parent's updateViews always hides the message list.
 */
package de.talnolor.location.stationtable.view;

import android.content.Context;
import android.util.AttributeSet;

import de.talnolor.data.StationTableEntry;

import talnolor.StationTableEntryCompactViewModel;
import talnolor.StationTableEntryViewModel;
import talnolor.TariffMessageGroup;

public class StationTableEntryGroupedCompactView extends StationTableEntryGroupedView {
    public StationTableEntryGroupedCompactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final StationTableEntryViewModel createViewModel() {
        // Called from the parent constructor through initViews, before this subclass's constructor
        // body runs; it only needs getContext.
        return new StationTableEntryCompactViewModel(getContext());
    }

    @Override
    public final TariffMessageGroup createMessageAdapter(StationTableEntry entry) {
        // With null, the parent's updateViews takes its else branch on every update: message list
        // and divider GONE and messageText cleared.
        return null;
    }
}
