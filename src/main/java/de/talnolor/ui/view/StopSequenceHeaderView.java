/*
 * Supplies the origin, destination and date texts for a connection-style header from a
 * StopSequence: the first stop's name, the last stop's name and the formatted departure date. Each
 * getter returns null while no sequence is set. Origin and destination also return null while the
 * sequence is empty.
 */
package de.talnolor.ui.view;

import de.talnolor.data.MyCalendar;
import de.talnolor.data.StopSequence;
import de.talnolor.utils.StringUtils;

import talnolor.HeaderUpdateRunnable;

public class StopSequenceHeaderView extends ConnectionHeaderView {
    public StopSequence stopSequence;


    @Override
    public final String getDestinationName() {
        if (stopSequence == null || stopSequence.size() < 1) {
            return null;
        }
        return stopSequence.get(stopSequence.size() - 1).getLocation().getName();
    }

    @Override
    public final String getDateText() {
        if (stopSequence == null) {
            return null;
        }
        MyCalendar date = stopSequence.getDepartureDate();
        return date != null ? StringUtils.getNiceDate(getContext(), date) : null;
    }

    @Override
    public final String getOriginName() {
        if (stopSequence == null || stopSequence.size() < 1) {
            return null;
        }
        return stopSequence.get(0).getLocation().getName();
    }


    /**
     * Stores the sequence and posts a HeaderUpdateRunnable to the view's message queue, so the
     * header update runs later on the UI thread rather than inside this call.
     */
    public void setData(StopSequence stopSequence) {
        this.stopSequence = stopSequence;
        post(new HeaderUpdateRunnable(this));
    }

    protected StopSequenceHeaderView() {
        super(null, null);
    }
}
