/*
 * Base LinearLayout for home-screen modules. Every constructor path ends in the three-argument
 * constructor, which sets vertical orientation and the card background. Subclasses then inflate
 * their content into the view and use the shared tracking and caption helpers.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.MyCalendar;
import de.talnolor.tracking.Webbug;

import de.talnolor.utils.AccessibilityUtils;
import talnolor.HomeModule;

/**
 * Base class for Home Modules.
 */
public abstract class HomeModuleView extends LinearLayout implements HomeModule {

    /* views */
    public View contentView = null;
    public MyCalendar calendar;

    public String trackingName;

    public HomeModuleView(Context context) {
        this(context, 0);
    }

    public HomeModuleView(Context context, int variant) {
        this(context, null, 0);
    }

    public HomeModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupCard();
    }

    public final void inflateLayout(int layout) {
        // With attachToRoot true, the inflater returns the root, so contentView is this view, and
        // lookups on it search everything inflated so far.
        contentView = LayoutInflater.from(getContext()).inflate(layout, this, true);
    }

    /**
     * Called during base construction through setupCard, so overrides must not depend on subclass
     * fields.
     */
    public int getBackgroundResource() {
        return R.drawable.haf_background_card_home;
    }

    public final void setupCard() {
        setOrientation(VERTICAL);
        setBackgroundResource(getBackgroundResource());
    }

    @Override
    public void setPaused(boolean paused) {
        // Nothing to do
    }

    public void onRefresh() {
        // Nothing to do
    }

    public final void trackModulePressed() {
        // trackingName stays null until setModuleTrackingName is called.
        Webbug.trackEvent("homescreen-module-pressed", new Webbug.Param("type", trackingName));
    }

    public void setCaption(CharSequence title) {
        TextView captionView = findViewById(R.id.home_module_caption_text);
        // Modules whose layout lacks the caption view silently ignore the title; a caption that is
        // set is also marked as an accessibility heading.
        if (captionView != null && title != null) {
            captionView.setText(title);
            AccessibilityUtils.setHeading(captionView, true);
        }
    }

    public void setModuleTrackingName(String trackingName) {
        this.trackingName = trackingName;
    }

}
