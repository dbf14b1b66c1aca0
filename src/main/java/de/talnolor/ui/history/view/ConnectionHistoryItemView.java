/*
 * Shows one saved connection in the history list: date, departure time and stop, arrival time and
 * stop, plus an accessibility description that also gives duration and transfer count. The
 * constructor inflates the connection layout, which through the base class runs initViews;
 * setHistoryItem then fills each view that was found and skips those missing from the layout.
 * Deleting sends a tracking event and removes the connection from History.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.Connection;
import de.talnolor.data.history.History;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.SmartLocationKt;
import de.talnolor.tracking.Webbug;
import de.talnolor.utils.StringUtils;
import de.talnolor.utils.ViewUtils;

public class ConnectionHistoryItemView extends HistoryItemView<Connection>
{

    public TextView fromTimeView;
    public TextView fromView;
    public TextView toTimeView;
    public TextView toView;
    public TextView timeView;

    public ConnectionHistoryItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // inflateItem runs initViews, so the view fields are set only from here on and
        // setHistoryItem must come later.
        inflateItem(R.layout.haf_view_connection_history_item);
    }

    /**
     * Left empty: this row wires no separate favourite button; favourite handling stays with the
     * base class.
     */
    @Override
    public final void initFavoriteButton(ImageButton button)
    {

    }

    @Override
    public final void initViews()
    {
        super.initViews();
        this.fromTimeView = (TextView) findViewById(R.id.text_history_item_from_time);
        this.fromView = (TextView) findViewById(R.id.text_history_item_from);
        this.toTimeView = (TextView) findViewById(R.id.text_history_item_to_time);
        this.toView = (TextView) findViewById(R.id.text_history_item_to);
        this.timeView = (TextView) findViewById(R.id.text_history_item_time);
    }

    @Override
    public final void deleteItem()
    {
        Webbug.trackEvent("mytrips-deleted");
        // The event is tracked first, then the connection stored in the bound item is deleted, so
        // historyItem must already be set.
        History.delete(historyItem.getData(), false);
    }

    public final String getFromTimeText(Connection con, TextView fromTimeView)
    {
        // Formats the departure stop's departure time as shown stop time text.
        return StringUtils.getStopTime(getContext(), con.getDepartureStop().getDepartureTime(), true);
    }

    public final String getToTimeText(Connection con, TextView toTimeView)
    {
        // Same formatting as getFromTimeText, applied to the arrival stop's arrival time.
        return StringUtils.getStopTime(getContext(), con.getArrivalStop().getArrivalTime(), true);
    }

    @Override
    public void setHistoryItem(HistoryItem<Connection> historyItem)
    {
        super.setHistoryItem(historyItem);

        Connection con = this.historyItem.getData();

        // Each present part is appended with a trailing space, giving e.g. date, departure time,
        // origin, arrival time, destination, then the duration label, duration, transfers label
        // and count such as 2.
        StringBuilder descrBuilder = new StringBuilder();

        String text;
        // The null checks let layouts leave out any of these views; a missing view adds nothing to
        // the description.
        if (timeView != null)
        {
            text = StringUtils.getNiceDate(timeView.getContext(), con.getDate());
            ViewUtils.setTextAndVisibility(timeView, text);
            descrBuilder.append(text).append(" ");
        }
        if (fromTimeView != null)
        {
            text = getFromTimeText(con, fromTimeView);
            ViewUtils.setTextAndVisibility(fromTimeView, text);
            descrBuilder.append(text).append(" ");
        }
        if (fromView != null)
        {
            text = SmartLocationKt.asSmart(con.getDepartureStop().getLocation()).getTitle();
            ViewUtils.setTextAndVisibility(fromView, text);
            descrBuilder.append(text).append(" ");
        }
        if (toTimeView != null)
        {
            text = getToTimeText(con, toTimeView);
            ViewUtils.setTextAndVisibility(toTimeView, text);
            descrBuilder.append(text).append(" ");
        }
        if (toView != null)
        {
            text = SmartLocationKt.asSmart(con.getArrivalStop().getLocation()).getTitle();
            ViewUtils.setTextAndVisibility(toView, text);
            descrBuilder.append(text).append(" ");
        }

        // Duration and transfer count are always appended, even when every view above is absent.
        descrBuilder.append(getContext().getString(R.string.haf_descr_connection_duration)).append(" ")
                .append(StringUtils.formatDurationPdb(getContext(), con.getDuration(), StringUtils.DurationFormatType.LONG)).append(" ")
                .append(getContext().getString(R.string.haf_descr_connection_number_transfer)).append(" ").append(con.getTransferCount());

        this.setContentDescription(descrBuilder.toString());
    }

}
