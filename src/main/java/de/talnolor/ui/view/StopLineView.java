/*
 * Shows one stop of a journey as a grid row. The row holds arrival and departure times, the stop
 * name with icons, platforms, an additional-stop note, a message list and the abo button. The
 * child views are inflated once, then every setStop call binds a StopRowFormatter to them. The
 * overloads that take raw data first build a formatter and apply its line styles to the given
 * PerlComponent. Binding may clear the formatter's showUpperLine and showLowerLine flags and fills
 * its platform strings and content description, which are cached on the formatter and reused when
 * the same formatter is bound again.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.data.Stop;
import de.talnolor.data.history.SmartLocationKt;
import de.talnolor.ui.view.perl.PerlComponent;
import de.talnolor.ui.view.perl.PerlView;
import de.talnolor.utils.RealtimeFormatter;
import de.talnolor.utils.StringUtils;
import de.talnolor.utils.StyledLineResourceProvider;
import de.talnolor.utils.ViewUtils;

import talnolor.DrawableUtils;
import talnolor.ListenerHolder;
import talnolor.StopModel;
import talnolor.StopRowFormatter;
import talnolor.TextJoiner2;

import java.util.ArrayList;

public class StopLineView extends GridLayout {

    /**
     * Read only inside setStop, so a change shows after the next bind.
     */
    public boolean showBottomDivider = false;
    /**
     * Visibility constant taken from the theme. The start part of the bottom divider shows only
     * when this is View.VISIBLE.
     */
    public int dividerStartVisibility;
    /**
     * The formatter bound last; it holds the stop, the display flags and the cached strings.
     */
    public StopRowFormatter stopData;

    public PerlView perlView;
    public View aboButton;
    public TextView arrivalPlatformView;
    public TextView departurePlatformView;
    public StopTimeView arrivalTime;
    public StopTimeView departureTime;
    public TextViewWithIcons stopNameView;
    public TextView additionalInfoView;

    public CustomListView lowerMessageList;
    /**
     * Like showBottomDivider, this is applied only on the next setStop.
     */
    public boolean showAboButton;

    public StopLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public final void initViews(AttributeSet attrs) {
        setUseDefaultMargins(false);
        // Inflated with this view as parent and attached, so the findViewById lookups below find
        // the layout's children.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_stop_line, this, true);

        perlView = findViewById(R.id.perl);
        arrivalTime = findViewById(R.id.stoptime_arrival);
        departureTime = findViewById(R.id.stoptime_departure);
        stopNameView = findViewById(R.id.text_stop_name);

        arrivalPlatformView = findViewById(R.id.text_platform_arrival);
        departurePlatformView = findViewById(R.id.text_platform_departure);
        additionalInfoView = findViewById(R.id.text_stop_additional);
        lowerMessageList = findViewById(R.id.rt_lower_message_list);
        aboButton = findViewById(R.id.button_journey_location_abo);

        // clickable is read from the XML attributes and defaults to true when it is absent.
        TypedArray styledAttrs = getContext().getTheme().obtainStyledAttributes(attrs, new int[]{
                android.R.attr.clickable
        }, 0, 0);
        try {
            setClickable(styledAttrs.getBoolean(0, true));
        } finally {
            styledAttrs.recycle();
        }

        // Read from the context's theme rather than the view's attributes. The stored integer, 2
        // by default, indexes ViewUtils.VIEW_VISIBILITY.
        styledAttrs = getContext().obtainStyledAttributes(new int[]{R.attr.perlDividerStartVisibility});
        dividerStartVisibility = ViewUtils.VIEW_VISIBILITY[styledAttrs.getInteger(0, 2)];
        styledAttrs.recycle();
    }

    public void setShowBottomDivider(boolean showBottomDivider) {
        this.showBottomDivider = showBottomDivider;
    }

    public final void setStop(Stop stop, StyledLineResourceProvider styledLineProvider, boolean showArrival,
                              boolean showDeparture, boolean hideTrack, RealtimeFormatter formatter,
                              ListenerHolder listener, CustomListView.OnItemClickListener clickListener,
                              StopModel data, PerlComponent perlComponent) {
        // Binds without highlighting.
        setStop(stop, styledLineProvider, showArrival, showDeparture, hideTrack, formatter, false, listener, clickListener, data,
            perlComponent);
    }

    public final void setStop(Stop stop, StyledLineResourceProvider styledLineProvider, boolean showUpperLine,
                              boolean showLowerLine, boolean hideTrack, RealtimeFormatter formatter, boolean highlight,
                              ListenerHolder listenerHolder, CustomListView.OnItemClickListener clickListener, StopModel stopModel, PerlComponent perlComponent) {

        // A new formatter on each call, so the cached platform strings and content description are
        // rebuilt for this stop.
        stopData = new StopRowFormatter(getContext(), stop, styledLineProvider, showUpperLine, showLowerLine,
                hideTrack, highlight, listenerHolder, clickListener, stopModel, formatter);
        // Line styles are applied to the perl component before the row is bound.
        stopData.applyLineStyles(perlComponent);
        setStop(stopData);

    }

    public final void setStop(StopRowFormatter rowFormatter) {
        this.stopData = rowFormatter;
        // The message list may be absent from the layout. When it is present, it uses the
        // formatter's listener as its adapter.
        if (lowerMessageList != null) {
            lowerMessageList.setAdapter(stopData.listener);
            lowerMessageList.setOnItemClickListener(stopData.clickListener);
        }

        // A stop whose arrival or departure time is hidden loses that time line. This also hides
        // the matching platform and drops that side from the description.
        if (stopData.stop.isArrivalHideTime()) {
            stopData.showUpperLine = false;
        }

        if (stopData.stop.isDepartureHideTime()) {
            stopData.showLowerLine = false;
        }

        // With this config flag on, the departure line is dropped when the planned times, realtime
        // times and cancellation state are the same on both sides. This applies only when both
        // lines were still shown.
        if (MainConfig.instance.getBoolean("STOP_DISPLAY_ONLY_ONE_TIME_IF_THE_SAME", false)) {
            if (stopData.stop.getArrivalTime() == stopData.stop.getDepartureTime()
                    && stopData.stop.getRtArrivalTime() == stopData.stop.getRtDepartureTime()
                    && stopData.stop.isArrivalCanceled() == stopData.stop.isDepartureCanceled()
                    && stopData.showUpperLine && stopData.showLowerLine) {
                stopData.showLowerLine = false;
            }
        }

        ViewUtils.setVisible(findViewById(R.id.divider_bottom), showBottomDivider);
        ViewUtils.setVisible(findViewById(R.id.divider_bottom_start), showBottomDivider && dividerStartVisibility == View.VISIBLE);

        boolean showUpperLine = stopData.showUpperLine;
        ViewUtils.setVisible(arrivalTime, showUpperLine);
        if (showUpperLine) {
            arrivalTime.setStop(stopData.stop, false);
        }

        boolean showLowerLine = stopData.showLowerLine;
        ViewUtils.setVisible(departureTime, showLowerLine);
        if (showLowerLine) {
            departureTime.setStop(stopData.stop, true);
        }

        // Valid formatters show the location's smart title, and others show the plain location
        // name. Without a stop model no icons are set.
        stopNameView.setText(stopData.isValid() ? new SpannableStringBuilder(SmartLocationKt.asSmart(stopData.stop.getLocation()).getTitle()) : new SpannableStringBuilder(stopData.stop.getLocation().getName()));
        stopNameView.setIconsByResIds(stopData.stopModel != null ? stopData.stopModel.getIconResIds() : new ArrayList<>());

        ViewUtils.setVisible(additionalInfoView, stopData.stop.isAdditionalStop());

        // lastTime and lastDescription hold the formatted arrival and departure platforms. They
        // are computed once per formatter and reused on later binds.
        if (stopData.lastTime == null) {
            stopData.lastTime = StringUtils.formatPlatform(stopData.context, stopData.stop.getArrivalPlatform(), R.string.haf_descr_platform);
        }
        String arrivalPlatform = stopData.lastTime;
        if (stopData.lastDescription == null) {
            stopData.lastDescription = StringUtils.formatPlatform(stopData.context, stopData.stop.getDeparturePlatform(), R.string.haf_descr_platform);
        }
        String departurePlatform = stopData.lastDescription;
        // The arrival platform shows only with the arrival line, only when non-empty, and only
        // when it differs from the departure platform or the departure line is hidden. Example:
        // both lines shown with equal platforms, so only the departure platform appears.
        boolean showPlatform = showUpperLine && (!departurePlatform.equals(arrivalPlatform) || !showLowerLine) && !"".equals(arrivalPlatform);
        ViewUtils.setVisible(arrivalPlatformView, showPlatform);
        if (showPlatform) {
            arrivalPlatformView.setText(arrivalPlatform);
            if (stopData.stop.getHasArrivalPlatformChange()) {
                arrivalPlatformView.setTextColor(DrawableUtils.getColor(getContext(),
                        R.color.haf_platform_changed));
            }
        }
        showPlatform = showLowerLine && !"".equals(departurePlatform);
        ViewUtils.setVisible(departurePlatformView, showPlatform);
        if (showPlatform) {
            departurePlatformView.setText(departurePlatform);
            if (stopData.stop.getHasDeparturePlatformChange()) {
                departurePlatformView.setTextColor(DrawableUtils.getColor(getContext(),
                        R.color.haf_platform_changed));
            }
        }

        // Hide or show abo button
        ViewUtils.setVisible(aboButton, showAboButton);

        // build default content description
        // check if already in cache
        if (stopData.cachedText == null) {

            // Built only when the formatter has no cached description. The flags are read after
            // the adjustments above, so hidden lines are left out.
            Context context = stopData.context;
            Stop stop = stopData.stop;
            boolean showArrival = stopData.showUpperLine;
            boolean showDeparture = stopData.showLowerLine;
            boolean highlight = stopData.isHighlighted();
            Resources res = context.getResources();
            RealtimeFormatter formatter = new RealtimeFormatter(context);

            // A location of type 1 counts as a block, and its name is wrapped in the block prefix
            // string.
            boolean isBlock = stop.getLocation().getType() == 1;
            String descr = "";
            boolean isArrivalCanceled = false;
            boolean isDepartureCanceled = false;
            if (isBlock && !highlight) {
                descr += res.getString(R.string.haf_descr_stop_prefix_block,
                        stop.getLocation().getName() + " ");
            }
            // Highlighted stops describe one time: the arrival when the arrival line is shown,
            // otherwise the departure under the walk-start label. A canceled note follows if
            // either side is canceled.
            if (isBlock && highlight) {
                descr += res.getString(R.string.haf_descr_stop_prefix_block,
                        stop.getLocation().getName() + " ");
                descr += res.getString(showArrival ? R.string.haf_arrival : R.string.haf_descr_conn_walk_start) + " "
                        + formatter.getTimeDescription(showArrival ? stop.getArrivalTime() : stop.getDepartureTime(),
                        showArrival ? stop.getRtArrivalTime() : stop.getRtDepartureTime());

                if (stop.isDepartureCanceled()) {
                    descr = TextJoiner2.join(descr, " ")
                            .append(res.getString(R.string.haf_descr_conn_connection_canceled))
                            .toString();
                    isArrivalCanceled = true;
                } else if (stop.isArrivalCanceled()) {
                    descr = TextJoiner2.join(descr, " ")
                            .append(res.getString(R.string.haf_descr_conn_connection_canceled))
                            .toString();
                    isDepartureCanceled = true;
                }
            }
            // Highlighted stops that are not blocks start with the plain name and a comma instead
            // of the prefix.
            if (!isBlock && highlight) {
                descr += stop.getLocation().getName() + ", ";
                descr += res.getString(showArrival ? R.string.haf_arrival : R.string.haf_descr_conn_walk_start) + " "
                        + formatter.getTimeDescription(showArrival ? stop.getArrivalTime() : stop.getDepartureTime(),
                        showArrival ? stop.getRtArrivalTime() : stop.getRtDepartureTime());

                if (stop.isDepartureCanceled() && !isArrivalCanceled) {
                    descr = TextJoiner2.join(descr, " ")
                            .append(res.getString(R.string.haf_descr_conn_connection_canceled))
                            .toString();
                    isArrivalCanceled = true;
                } else if (stop.isArrivalCanceled() && !isDepartureCanceled) {
                    descr = TextJoiner2.join(descr, " ")
                            .append(res.getString(R.string.haf_descr_conn_connection_canceled))
                            .toString();
                    isDepartureCanceled = true;
                }
            }
            // Non-highlighted stops describe each shown line in turn. Each gets its time and a
            // canceled note for that side, then the platform and a changed-platform note when a
            // platform text exists.
            if (showArrival && !highlight) {

                descr = TextJoiner2.join(descr, " ")
                        .append(res.getString(R.string.haf_descr_stop_arrival_time_block,
                                formatter.getTimeDescription(
                                        stop.getArrivalTime(), stop.getRtArrivalTime()))
                        )
                        .append(" ")
                        .toString();
                if (stop.isArrivalCanceled() && !isDepartureCanceled) {
                    descr = TextJoiner2.join(descr, " ")
                            .append(res.getString(R.string.haf_descr_conn_connection_canceled))
                            .toString();
                }

                String platform = StringUtils.getPlatformDescription(context, stop, false);
                if (!TextUtils.isEmpty(platform)) {
                    descr += " " + platform + " ";
                    if (stop.getHasArrivalPlatformChange()) {
                        descr += res.getString(R.string.haf_descr_conn_connection_platform_changed);
                    }
                }
            }
            if (showDeparture && !highlight) {

                descr = TextJoiner2.join(descr, " ")
                        .append(
                                res.getString(R.string.haf_descr_conn_start_time_block,
                                        formatter.getTimeDescription(
                                                stop.getDepartureTime(),
                                                stop.getRtDepartureTime())
                                )
                        )
                        .append(" ")
                        .toString();

                if (stop.isDepartureCanceled() && !isArrivalCanceled) {
                    descr = TextJoiner2.join(descr, " ")
                            .append(res.getString(R.string.haf_descr_conn_connection_canceled))
                            .toString();
                }

                String platform = StringUtils.getPlatformDescription(context, stop, true);
                if (!TextUtils.isEmpty(platform)) {
                    descr += " " + platform + " ";
                    if (stop.getHasDeparturePlatformChange()) {
                        descr += res.getString(R.string.haf_descr_conn_connection_platform_changed);
                    }
                }
            }

            // The description ends with a newline, then the stop model's description and the
            // listener's description when present. It is stored on the formatter so rebinding
            // skips all of this.
            stopData.cachedText = new SpannableStringBuilder(descr).append("\n");
            if (stopData.stopModel != null) {
                stopData.cachedText.append(stopData.stopModel.getDescription()).append("\n");
            }
            if (stopData.listener != null) {
                stopData.cachedText.append(stopData.listener.getDescription());
            }

        }
        // set content description
        setContentDescription(stopData.cachedText);
    }
}
