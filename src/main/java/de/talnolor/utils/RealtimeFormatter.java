/*
 * Turns minute-of-day values for scheduled and realtime times into display text and styled spans:
 * clock time with delay, countdowns, kids delay wording and descriptive sentences. A negative time
 * means unknown. Callers set the public fields or setters first (icon, text styles, delay layout,
 * color family, reference day, time format), and each method reads them when called. Both
 * countdown methods fall back to time formatting when the countdown exceeds MAX_COUNTDOWN_TIME (90
 * minutes by default) in either direction. Delay colors come from getDelayColor, which reads
 * per-family thresholds from integer resources.
 */
package de.talnolor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.data.DataUtils;
import de.talnolor.data.MyCalendar;

import talnolor.DrawableUtils;
import talnolor.TextJoiner2;

/**
 * Handles formatting of realtime infos for different purposes and locations
 * Formatted time can be returned as Strings or Spans
 */
public class RealtimeFormatter {

    /**
     * Values for delayColorResource; each one is spliced into resource names such as
     * haf_time_<value>_toolate to find the thresholds used by getDelayColor.
     */
    public static final String DELAY_COLOR_CONNECTION = "connection";
    public static final String DELAY_COLOR_LIVEMAP = "livemap";
    public static final String DELAY_COLOR_STATIONTABLE = "stationtable";
    public final Context context;
    /**
     * When false, getFormattedTime shows only the main time, with no delay text or icon after it.
     */
    public boolean showDelay = true;
    /**
     * Defaults to false; only when true does a cancelled time get the cancel color and
     * strikethrough in getFormattedTime.
     */
    public boolean showCancelation;
    /**
     * When false, getFormattedTime puts a newline before the delay text or icon.
     */
    public boolean sameLineDelay = true;
    /**
     * Drawable for the realtime marker; zero makes createIconSpan return empty text.
     */
    public int rtIconResId;
    /**
     * Applied to the delay text only when greater than zero.
     */
    public int delayTextStyleId;
    public int timeTextStyleId;
    public String delayColorResource = DELAY_COLOR_CONNECTION;
    /**
     * Day base combined with a minute of day to build the MyCalendar that countdowns are measured
     * against.
     */
    public int countdownReferenceDays;
    /**
     * Read from MainConfig once, at construction; it decides whether getFormattedTime shows the
     * real time with an icon, the scheduled time with a delay, or both clock times.
     */
    public MainConfig.DelayedTimeFormat delayedTimeFormat = MainConfig.getInstance().getDelayedTimeFormat();
    /**
     * -1 means no cap; otherwise an icon wider or taller than this is drawn as a square of this
     * size.
     */
    public int iconMaxSize = -1;

    /**
     * Constructs a new RealtimeFormatter that will use resources from given context
     */
    public RealtimeFormatter(Context context) {
        this.context = context;
    }

    /**
     * @return minutes from now until the given minute of the given day, expected to be positive for a future time
     */
    public static int getCountDown(int dayBase, int minuteOfDay) {
        MyCalendar orientationStart = new MyCalendar(dayBase, minuteOfDay);
        // The long minute count from MyCalendar is narrowed to int.
        return (int) orientationStart.getMinutesFromNow();
    }

    public final SpannableString createIconSpan(int iconDrawableId) {
        // A zero id or a missing drawable gives empty text, so callers can append the result
        // without checking.
        if (iconDrawableId == 0) {
            return new SpannableString("");
        }
        Drawable icon = DrawableUtils.getDrawable(context, iconDrawableId);
        if (icon == null) {
            return new SpannableString("");
        }
        // Two non-breaking spaces: the first stays as a gap, and the image span starting at index
        // 1 replaces the second.
        SpannableString rtText = new SpannableString("\u00A0\u00A0");
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        // The cap does not keep the aspect ratio: with iconMaxSize 32, a 48x24 icon is drawn at
        // 32x32.
        if (iconMaxSize > -1 && (icon.getIntrinsicWidth() > iconMaxSize || icon.getIntrinsicHeight() > iconMaxSize)) {
            icon.setBounds(0, 0, iconMaxSize, iconMaxSize);
        }
        ImageSpan imageSpan = new ImageSpan(icon, DynamicDrawableSpan.ALIGN_BASELINE);
        rtText.setSpan(imageSpan, 1, rtText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return rtText;
    }
    
    /**
     * @return A countdown message for a time, followed by the realtime status if realtime infos are available
     */
    public String getCountdownDescription(int scheduled, int real) {
        if (scheduled < 0 && real < 0) {
            return "";
        }
        // A known realtime value is preferred over the scheduled one for the countdown.
        int countdown = getCountDown(countdownReferenceDays, real >= 0 ? real : scheduled);

        // Too far from now in either direction, so the clock time is described instead; with the
        // default limit, a countdown of -120 falls back while -90 does not.
        if (Math.abs(countdown) > MainConfig.instance.getInt("MAX_COUNTDOWN_TIME", 90)) {
            return getTimeDescription(scheduled, real);
        }

        String countdownText = getCountdownText(countdown, true);

        // The realtime status phrase is added, after a space, only when a realtime value exists.
        return real >= 0 ? TextJoiner2.join(countdownText, " ").append(context.getString(R.string.haf_descr_stationtable_rt_icon_status)).toString() : countdownText;
    }

    /**
     * Negative countdowns use the "vor" plurals, zero the "now" string and positive ones the "in"
     * plurals; the absolute value picks the plural form and fills in the number, and longText
     * selects the haf_descr_ resources over the haf_format_ ones.
     */
    public final String getCountdownText(int countdown, boolean longText) {
        if (countdown < 0) {
            return context.getResources().getQuantityString(longText ? R.plurals.haf_descr_stationlist_countdown_vor : R.plurals.haf_format_stationlist_countdown_vor_plural, Math.abs(countdown), Math.abs(countdown));
        } else if (countdown == 0) {
            return context.getString(R.string.haf_format_stationlist_countdown_now);
        } else {
            return context.getResources().getQuantityString(longText ? R.plurals.haf_descr_stationlist_countdown_in : R.plurals.haf_format_stationlist_countdown_in, Math.abs(countdown), Math.abs(countdown));
        }
    }

    /**
     * @return a string representing the given delay, or empty text if one of the times is negative
     */
    public String getDelayAsString(int scheduled, int real, boolean igno) {
        // Both times must be known; the difference is formatted by the one-argument overload, with
        // igno passed on as its withCirca flag.
        if ((scheduled < 0) || (real < 0)) {
            return "";
        }
        return getDelayAsString(DataUtils.getTimeDifference(scheduled, real), igno);
    }

    /**
     * @param color          a color override
     * @param realTimeOffset zero means on time, negative means early, positive means late
     * @return the connection color matching the given offset, or the given color when it is non-zero
     */
    public int getDelayColor(int color, int realTimeOffset) {
        // Zero means no override; the connection thresholds are then used, whatever
        // delayColorResource holds.
        if (color == 0) {
            return getDelayColor(color, realTimeOffset, DELAY_COLOR_CONNECTION);
        }
        return color;
    }

    /**
     * @return the desired time concatenated with circa specifier (if wanted) and delay or countdown (if wanted)
     */
    public Spannable getFormattedCountdown(int scheduled, int real, boolean withCirca, boolean cancelled, int color) {
        if (scheduled < 0 && real < 0) {
            return new SpannableStringBuilder();
        }
        int countdown = getCountDown(countdownReferenceDays, real >= 0 ? real : scheduled);

        // A cancelled time is never shown as a countdown; it goes to getFormattedTime, where
        // cancel styling applies when showCancelation is set.
        if (Math.abs(countdown) > MainConfig.instance.getInt("MAX_COUNTDOWN_TIME", 90) || cancelled) {
            return getFormattedTime(scheduled, real, withCirca, cancelled, color);
        }

        // The realtime icon is added only when a realtime value exists.
        return getFormattedCountdown(countdown, real >= 0);
    }

    /**
     * @return short formatted kids delay text with color
     */
    public Spannable getFormattedKidsDelay(int hasDate, int hasTime, boolean hasRTTime, boolean showLongFormat, int color) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // The text stays empty unless both values are known.
        if (hasDate >= 0 && hasTime >= 0) {
            // The sign of this difference picks the on-time, positive or negative wording.
            int delay = DataUtils.getTimeDifference(hasTime, hasDate);
            // The circa prefix needs hasRTTime and a non-zero delay, since the on-time branch
            // never appends it.
            String circa = hasRTTime ? context.getString(R.string.haf_delay_circa) : "";

            Resources res = context.getResources();
            if (0 == delay) {
                text.append(showLongFormat
                            ? context.getString(R.string.haf_kids_delay_format_intime_long)
                            : context.getString(R.string.haf_kids_delay_format_intime_short));
            } else if (0 < delay) {
                text.append(circa);
                text.append(showLongFormat
                            ? res.getQuantityString(R.plurals.haf_kids_delay_format_positive_long, delay, delay)
                            : context.getString(R.string.haf_kids_delay_format_positive_short, delay));
            } else {
                text.append(circa);
                text.append(showLongFormat
                            ? res.getQuantityString(R.plurals.haf_kids_delay_format_negative_long, delay, -delay)
                            : context.getString(R.string.haf_kids_delay_format_negative_short, -delay));
            }
            // One color covers the whole text: the override if non-zero, otherwise the connection
            // thresholds.
            int delayColor = getDelayColor(color, delay, DELAY_COLOR_CONNECTION);
            text.setSpan(new ForegroundColorSpan(delayColor), 0, text.length(), 0);
        }

        return text;
    }

    /**
     * @return formatted delay text with color
     */
    public Spannable getFormattedTime(int scheduled, int real, boolean withCirca, boolean cancelled, int color) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // With only a realtime value known, REAL_ICON is forced so the real time is shown; for
        // scheduled -1 and real 600 the delay text below is empty because one time is negative, so
        // no icon follows.
        MainConfig.DelayedTimeFormat format = scheduled < 0 && real >= 0 ? MainConfig.DelayedTimeFormat.REAL_ICON : delayedTimeFormat;
        text.append(StringUtils.getStopTime(context, format == MainConfig.DelayedTimeFormat.REAL_ICON && real >= 0 ? real : scheduled, true));
        // The time style is set before anything else is appended, so it covers only the main time.
        text.setSpan(new TextAppearanceSpan(context, timeTextStyleId), 0, text.length(), Spanned.SPAN_PRIORITY);

        // Cancellation takes precedence over delay display; color and strikethrough cover all text
        // appended so far.
        if (cancelled && showCancelation) {
            int delayColor = DrawableUtils.getColor(context, R.color.haf_connection_cancel);
            text.setSpan(new ForegroundColorSpan(delayColor), 0, text.length(), 0);
            text.setSpan(new StrikethroughSpan(), 0, text.length(), 0);
        } else if (showDelay) {
            // SCHEDULED_REAL shows the real clock time as the second part, other formats an offset
            // string; empty text here drops the whole suffix, icon included.
            String delayText = format == MainConfig.DelayedTimeFormat.SCHEDULED_REAL ? StringUtils.getStopTime(context, real, false) : getDelayAsString(real, scheduled, withCirca);
            if (delayText.length() > 0) {
                if (!sameLineDelay) {
                    text.append("\n");
                }

                // For REAL_ICON the delay text only decides whether the icon is added; the text
                // itself is not appended, since the main time is already the real one.
                if (format == MainConfig.DelayedTimeFormat.REAL_ICON) {
                    text.append(createIconSpan(rtIconResId));
                } else {
                    // Only SCHEDULED_REAL on the same line gets a separating space; offset strings
                    // are appended directly.
                    if (sameLineDelay && format == MainConfig.DelayedTimeFormat.SCHEDULED_REAL) {
                        text.append(" ");
                    }
                    text.append(delayText);

                    if (delayTextStyleId > 0) {
                        // The range is counted back from the end, so it covers exactly the delay
                        // text and not the space or newline before it.
                        text.setSpan(new TextAppearanceSpan(context, delayTextStyleId), text.length() - delayText.length(), text.length(), 0);
                    }

                    // Unlike the two-argument getDelayColor, this uses the thresholds of the
                    // configured delayColorResource.
                    int delayColor = getDelayColor(color, DataUtils.getTimeDifference(real, scheduled), delayColorResource);
                    text.setSpan(new ForegroundColorSpan(delayColor), text.length() - delayText.length(), text.length(), 0);
                }
            }
        }
        return text;
    }

    /**
     * @return Countdown Text with an icon if realtime infos are available
     */
    public Spannable getFormattedCountdown(int countdown, boolean addRtIcon) {
        SpannableStringBuilder rtSpan = new SpannableStringBuilder();
        rtSpan.append(SpannableString.valueOf(getCountdownText(countdown, false)));

        if (addRtIcon) {
            // Adds nothing when rtIconResId is zero or its drawable is missing.
            rtSpan.append(createIconSpan(rtIconResId));
        }

        return rtSpan;
    }

    /**
     * Describes a time possibly considering realtime, either as Delay or as estimated Time<br/>
     * If no realtime is known, only the scheduled time is returned
     */
    public String getTimeDescription(int scheduled, int real) {
        // With no scheduled time, the real time becomes the main text and realText stays empty, so
        // formatTimeDescription returns that time alone.
        String scheduledText = StringUtils.getStopTime(context, scheduled < 0 ? real : scheduled, false);
        String realText = scheduled < 0 ? "" : StringUtils.getStopTime(context, real, false);
        // Delay stays 0 unless both times are known.
        int delay = 0;
        if (scheduled >= 0 && real >= 0) {
            delay = DataUtils.getTimeDifference(real, scheduled);
        }
        return formatTimeDescription(scheduledText, realText, delay);
    }

    /**
     * Empty realText gives just the scheduled text; REAL_ICON gives the estimated-time sentence;
     * zero delay or SCHEDULED_DELAY gives the time plus a delay phrase; SCHEDULED_REAL gives both
     * times; any other format gives empty text.
     */
    private String formatTimeDescription(String scheduledText, String realText, int delay) {
        String ret;

        if (realText.isEmpty()) {
            return scheduledText;
        } else if (delayedTimeFormat == MainConfig.DelayedTimeFormat.REAL_ICON) {
            return context.getString(R.string.haf_descr_estimated_time, realText);
        } else if (delay == 0 || delayedTimeFormat == MainConfig.DelayedTimeFormat.SCHEDULED_DELAY) {
            String delayText;
            if (delay > 0) {
                delayText = context.getString(R.string.haf_descr_delay_positive, StringUtils.formatDurationMinutes(context, delay, StringUtils.DurationFormatType.LONG));
            } else if (delay < 0) {
                delayText = context.getString(R.string.haf_descr_delay_negative, StringUtils.formatDurationMinutes(context, -delay, StringUtils.DurationFormatType.LONG));
            } else {
                delayText = context.getString(R.string.haf_descr_in_time) + " ";
            }
            ret = context.getString(R.string.haf_descr_time_with_delay, scheduledText, delayText);
        } else if (delayedTimeFormat == MainConfig.DelayedTimeFormat.SCHEDULED_REAL) {
            ret = context.getString(R.string.haf_descr_scheduled_estimated_time, scheduledText, realText);
        } else {
            ret = "";
        }
        return ret;
    }

    /**
     * @param rtIconResId the rtIconResId to set
     */
    public void setRtIconResId(int rtIconResId) {
        this.rtIconResId = rtIconResId;
    }

    /**
     * @param sameLineDelay false, if the delay text should be displayed as a separate line. This only affects the text view, not the description text
     */
    public void setSameLineDelay(boolean sameLineDelay) {
        this.sameLineDelay = sameLineDelay;
    }

    /**
     * @param delayColorResource one of the DELAY_COLOR_* values to determine which status colors to choose
     */
    public void setDelayColorResource(String delayColorResource) {
        this.delayColorResource = delayColorResource;
    }

    public void setShowDelay(boolean showDelay) {
        this.showDelay = showDelay;
    }

    public void setCountdownReferenceDays(int countdownReferenceDays) {
        this.countdownReferenceDays = countdownReferenceDays;
    }

    public void setShowCancelation(boolean showCancelation) {
        this.showCancelation = showCancelation;
    }

    public void setTimeTextStyleId(int timeTextStyleId) {
        this.timeTextStyleId = timeTextStyleId;
    }

    public void setDelayTextStyleId(int delayTextStyleId) {
        this.delayTextStyleId = delayTextStyleId;
    }

    public void setDelayedTimeFormat(MainConfig.DelayedTimeFormat delayedTimeFormat) {
        this.delayedTimeFormat = delayedTimeFormat;
    }

    public void setIconMaxSize(int iconMaxSize) {
        this.iconMaxSize = iconMaxSize;
    }

    /**
     * @see RealtimeFormatter#getDelayColor(int, int)
     */
    @SuppressLint("DiscouragedApi")
    public int getDelayColor(int color, int realTimeOffset, String delayColorResource) {
        // A non-zero color is an override and is returned unchanged.
        if (color != 0) {
            return color;
        }
        Resources res = context.getResources();
        int delay;
        // Integer.MIN_VALUE marks an unknown offset; the unknown color is used only when the
        // family defines a haf_time_<family>_unknown integer, else the on-time color is used.
        if (realTimeOffset == Integer.MIN_VALUE) {
            // The variable holds a resource id here and is then reused for the color.
            delay = res.getIdentifier("haf_time_" + delayColorResource + "_unknown", "integer", context.getPackageName());
            if (delay != 0) {
                delay = DrawableUtils.getColor(context, R.color.haf_connection_rt_unknown);
            } else {
                delay = DrawableUtils.getColor(context, R.color.haf_connection_ontime);
            }
        } else {
            // getIdentifier returns 0 for a missing resource, so each threshold falls back to a
            // default: early -1, on time 0, late 1.
            int early = res.getIdentifier("haf_time_" + delayColorResource + "_before", "integer", context.getPackageName());
            int ontime = res.getIdentifier("haf_time_" + delayColorResource + "_intime", "integer", context.getPackageName());
            int late = res.getIdentifier("haf_time_" + delayColorResource + "_toolate", "integer", context.getPackageName());

            int earlyLimit = early > 0 ? res.getInteger(early) : -1;
            int ontimeLimit = ontime > 0 ? res.getInteger(ontime) : 0;
            int lateLimit = late > 0 ? res.getInteger(late) : 1;

            // Checked from late to early. With the defaults, an offset of 3 or 1 is too late, 0 is
            // on time and -1 is early; the "later" color needs a family whose late limit is above
            // its on-time limit plus one.
            if (realTimeOffset >= lateLimit) {
                delay = DrawableUtils.getColor(context, R.color.haf_connection_toolate);
            } else if (realTimeOffset > ontimeLimit) {
                delay = DrawableUtils.getColor(context, R.color.haf_connection_later);
            } else if (realTimeOffset <= earlyLimit) {
                delay = DrawableUtils.getColor(context, R.color.haf_connection_before);
            } else {
                delay = DrawableUtils.getColor(context, R.color.haf_connection_ontime);
            }
        }
        return delay;
    }

    /**
     * @return the delay as string, prefixed with the circa specifier if wanted and the delay is non-zero
     */
    public String getDelayAsString(int realtime, boolean withCirca) {
        if (realtime == 0) {
            withCirca = false;
        }
        Resources res = context.getResources();
        String circa = withCirca ? res.getString(R.string.haf_delay_circa) : "";
        // Zero uses the positive format; a negative value is passed as its absolute value to the
        // negative format, so -3 is formatted with 3.
        return realtime >= 0
               ? circa + res.getString(R.string.haf_delay_format_positive, realtime)
               : circa + res.getString(R.string.haf_delay_format_negative, -realtime);
    }
}
