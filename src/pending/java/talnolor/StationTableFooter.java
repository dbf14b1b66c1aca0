/*
 * Supplies the data behind a station table footer: a "later departures" or "later arrivals" label,
 * a click action and a note text built from several LiveData flags. The constructor registers four
 * flags as sources of the noteText mediator, and each source change calls updateNote, which
 * rebuilds the whole note from the current flag values. hasNote is derived from noteText and is
 * true whenever the note is non-empty. MediatorLiveData forwards source changes only while it has
 * active observers, so the note stays current only while something observes noteText or hasNote.
 */
package talnolor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.utils.GeneralStationTableUtils;
import de.talnolor.utils.StringUtils;

public final class StationTableFooter implements FooterItem {
    public final Context context;
    public final View.OnClickListener clickListener;

    public final ClickTrackingListener helper;

    public final String laterLabel;

    public final MutableLiveData departuresFlag = new MutableLiveData();
    public final MutableLiveData arrivalsFlag = new MutableLiveData();
    public final MutableLiveData realTimeFlag = new MutableLiveData();
    public final MutableLiveData dayOfSearchFlag = new MutableLiveData();
    public final MutableLiveData notOnDayFlag = new MutableLiveData();
    public final MutableLiveData realTimeVisible = new MutableLiveData();
    /**
     * Rebuilt entirely by updateNote on every source change, so its value never depends on which
     * flag changed.
     */
    public final MediatorLiveData noteText = new MediatorLiveData();
    /**
     * hasNote is true for any non-empty note and false for null or an empty string.
     */
    public final LiveData hasNote = LiveDataTransformsKt.map(noteText, input -> !TextUtils.isEmpty((CharSequence) input));

    public StationTableFooter(Context context, View.OnClickListener clickListener, final boolean departures) {
        this.context = context;
        this.clickListener = clickListener;
        this.helper = new ClickTrackingListener(context);
        // The four observers below each call updateNote regardless of which handler name they use,
        // and the value each passes is ignored.
        this.noteText.addSource(realTimeFlag, new Observer() {
            @Override
            public final void onChanged(Object it) {
                StationTableFooter.this.onDepartureFlagChanged((Boolean) it);
            }
        });
        this.noteText.addSource(dayOfSearchFlag, new Observer() {
            @Override
            public final void onChanged(Object it) {
                StationTableFooter.this.onArrivalFlagChanged((Boolean) it);
            }
        });
        this.noteText.addSource(notOnDayFlag, new Observer() {
            @Override
            public final void onChanged(Object it) {
                StationTableFooter.this.onNotOnDayChanged((Boolean) it);
            }
        });
        this.noteText.addSource(realTimeVisible, new Observer() {
            @Override
            public final void onChanged(Object it) {
                StationTableFooter.this.onRealTimeChanged((Boolean) it);
            }
        });
        // Live Data init finished

        this.laterLabel = context.getString(departures ? R.string.haf_later_departures : R.string.haf_later_arrivals);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.haf_view_stationtable_overview_footer;
    }

    /**
     * A null listener makes footer clicks a no-op.
     */
    public final void onFooterClicked(View view) {
        if (clickListener != null) clickListener.onClick(view);
    }

    public final void onDepartureFlagChanged(Boolean isVisible) {
        updateNote();
    }

    public final void onArrivalFlagChanged(Boolean isVisible) {
        updateNote();
    }

    public final void onNotOnDayChanged(Boolean isVisible) {
        updateNote();
    }

    public final void onRealTimeChanged(Boolean isVisible) {
        updateNote();
    }

    /**
     * A flag with no value yet counts as false. The note starts empty and gets up to two lines.
     */
    public final void updateNote() {
        CharSequence text = "";
        // The not-on-day line appears only when notOnDayFlag and dayOfSearchFlag are both true.
        if (notOnDayFlag.getValue() != null && (boolean) notOnDayFlag.getValue() && dayOfSearchFlag.getValue() != null && (boolean) dayOfSearchFlag.getValue()) {
            text = GeneralStationTableUtils.getIsNotOnDaySymbol(context) + context.getString(R.string.haf_note_day_of_search);
        }
        // The real-time line requires realTimeVisible to be true. In addition, either realTimeFlag
        // must be true or the configured delayed-time format must be REAL_ICON.
        if ((realTimeFlag.getValue() != null && (boolean) realTimeFlag.getValue())
            || MainConfig.mainInstance.getDelayedTimeFormat() == MainConfig.DelayedTimeFormat.REAL_ICON)
        {
            if (realTimeVisible.getValue() != null && (boolean) realTimeVisible.getValue()) {
                // A newline is inserted only if the first line exists. With all four flags true,
                // the note reads symbol+day note, a newline, then the real-time note. With only
                // the real-time conditions met, it is the real-time note alone.
                text = TextUtils.concat(text, !TextUtils.isEmpty(text) ? "\n" : "", StringUtils.getRealTimeNoteText(context));
            }
        }
        noteText.setValue(text);
    }
}
