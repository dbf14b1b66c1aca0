/*
 * Shows one event as a clickable row: the constructor inflates the layout into this view and looks
 * up its child views, then setEvent fills in the name, a time-and-location line and an image.
 * initViews must run before setEvent or setEllipsizeLines, because both use the child views it
 * finds.
 */
package de.talnolor.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.Event;
import de.talnolor.ui.view.OnlineImageView;
import de.talnolor.utils.EventResourceProvider;
import de.talnolor.utils.StringUtils;

public class EventView extends RelativeLayout {

    public Event event;
    public OnlineImageView imageView;
    public TextView nameView;
    public TextView locationView;

    public EventView(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_event, this, true);
        nameView = findViewById(R.id.event_name);
        locationView = findViewById(R.id.location_name);
        imageView = findViewById(R.id.online_image);
        setClickable(true);
    }

    /**
     * Passing true keeps the name and location to one line each; false lets both wrap.
     */
    public void setEllipsizeLines(boolean b) {
        nameView.setSingleLine(b);
        locationView.setSingleLine(b);
    }

    public void setEvent(Event event) {
        this.event = event;
        nameView.setText(event.getName());
        // The location line joins the formatted event time and the location's name through a
        // string resource, so the event and its location must not be null.
        String eventGoTime = StringUtils.getNiceTime(getContext(), event.getDateTime());
        String eventLocationName = event.getLocation().getName();
        locationView.setText(getResources().getString(R.string.haf_event_text_location, eventGoTime, eventLocationName));
        if (event.getImageUrl() != null) {
            imageView.setResizeBitmap(true);
            imageView.setImageUrl(event.getImageUrl());
        } else {
            imageView.setImageDrawable(new EventResourceProvider(getContext()).getIcon(event));
        }
    }
}
