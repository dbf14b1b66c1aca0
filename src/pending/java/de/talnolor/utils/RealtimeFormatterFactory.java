package de.talnolor.utils;

import android.content.Context;
import android.content.res.TypedArray;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;

import talnolor.FlagUtils;

/**
 * This class manages creation of RealTimeFormatter for different use-cases
 * Settings for each RealTimeFormatter will be queried once and not updated if user changes theme/settings
 */
public class RealtimeFormatterFactory {

    /**
     * Prepares real time formatter with values defined via StopTimeView_* styleable figured from attribute to respect view parameter like delay positions
     */
    public static synchronized RealtimeFormatter getRealTimeFormatterForStopView(Context context, TypedArray attributesAppliedToStopView) {
        // Each call builds a new formatter whose settings are read once and never refreshed.
        RealtimeFormatter formatter = new RealtimeFormatter(context);
        formatter.setRtIconResId(R.drawable.haf_rt_stboard);
        formatter.setShowDelay(attributesAppliedToStopView.getBoolean(R.styleable.StopTimeView_hafShowDelay, true));
        formatter.setShowCancelation(attributesAppliedToStopView.getBoolean(R.styleable.StopTimeView_showCancelation, true));
        formatter.setDelayTextStyleId(attributesAppliedToStopView.getResourceId(R.styleable.StopTimeView_delayTextStyle, 0));
        formatter.setTimeTextStyleId(attributesAppliedToStopView.getResourceId(R.styleable.StopTimeView_timeTextStyle, 0));
        // Defaults to -1, so the icon is not capped unless the attribute is set.
        formatter.setIconMaxSize(attributesAppliedToStopView.getDimensionPixelSize(R.styleable.StopTimeView_iconMaxSize, -1));
        int intDelayPosition = attributesAppliedToStopView.getInteger(R.styleable.StopTimeView_delayPosition, 0);
        int delayPosition = -1;
        // Finds the ordinal position whose id matches the delayPosition attribute.
        for (int ordinalPosition : FlagUtils.values(3)) {
            if (FlagUtils.getId(ordinalPosition) == intDelayPosition) {
                MainConfig.DelayedTimeFormat delayedTimeFormat = MainConfig.instance.getDelayedTimeFormat();
                // Position 1 is always on the same line. Position 3 is on the same line only with
                // the 24-hour clock and a format other than SCHEDULED_REAL. Any other position
                // puts the delay on its own line.
                boolean sameline = ordinalPosition == 1 || ordinalPosition == 3 && MainConfig.instance.isTwentyFourHourTime() && delayedTimeFormat != MainConfig.DelayedTimeFormat.SCHEDULED_REAL;
                formatter.setSameLineDelay(sameline);
                delayPosition = ordinalPosition;
                break;
            }
        }
        if (delayPosition == -1) {
            // An attribute value matching no position fails immediately instead of producing a
            // formatter with default placement.
            throw new IllegalArgumentException("Invalid DelayPosition! ID was " + intDelayPosition);
        }

        return formatter;
    }
}
