/*
 * Builds short summary text for push subscriptions, maps each subscription kind to a numeric mode,
 * and shows a missing-data notice. getAddInfo takes a time from the subscription and describes its
 * selected weekdays. It then adds a date or time and an end time or product name. Last come the
 * subscribed channel names from getChannelNames.
 */
package de.talnolor.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.data.ConnectionPushAbo;
import de.talnolor.data.IntervalPushAbo;
import de.talnolor.data.JourneyPushAbo;
import de.talnolor.data.MyCalendar;
import de.talnolor.data.PushAbo;
import de.talnolor.data.PushChannel;
import de.talnolor.data.RegionPushAbo;
import de.talnolor.data.RequestBasedPushAbo;
import de.talnolor.utils.extension.DateFormatType;

import talnolor.PushChannelBuilder;

import java.util.ArrayList;

public class PushUtils {

    public static String getChannelNames(Context ctx, PushAbo abo) {
        // Returns an empty string when channel management is off in MainConfig or no channel is
        // subscribed, so callers can append the result without checking.
        if (!MainConfig.instance.isPushChannelManagementEnabled() || abo.getSubscribedChannelIds().size() <= 0) {
            // push channels are disabled or none are subscribed
            return "";
        }

        StringBuilder channelNames = new StringBuilder();
        ArrayList<PushChannel> subscribedChannels = PushChannelBuilder.getChannels(ctx, abo.getSubscribedChannelIds());

        // Joins the channel names with ", " before they are inserted into the resource format
        // string.
        for (int i = 0; i < subscribedChannels.size(); i++) {
            channelNames.append((i == 0) ? "" : ", ");
            channelNames.append(subscribedChannels.get(i).getName());
        }

        return ctx.getResources().getString(R.string.haf_push_active_channel, channelNames.toString());
    }

    public static String getAddInfo(Context ctx, PushAbo abo) {
        // A journey subscription with a departure time uses that time and a request-based one uses
        // its request date; any other subscription gets only the channel names.
        MyCalendar time = null;
        if (abo instanceof JourneyPushAbo && ((JourneyPushAbo) abo).getJourneyDepartureTime() != null) {
            time = ((JourneyPushAbo) abo).getJourneyDepartureTime();
        } else if (abo instanceof RequestBasedPushAbo) {
            time = ((RequestBasedPushAbo) abo).getReqParams().getDate();
        } else {
            return getChannelNames(ctx, abo);
        }

        boolean[] weekDays = abo.getSelectedWeekdays();

        StringBuilder resultText = new StringBuilder();
        String[] weekdayArray = ctx.getResources().getStringArray(R.array.haf_push_weekdays_text_short_array);
        String repeatText;

        // Reference patterns are the first five days set with the last two cleared, and all seven
        // set; both loops read seven entries of weekDays.
        boolean[] weekendWeekDays = {true, true, true, true, true, false, false};
        boolean[] everyDayWeekDays = {true, true, true, true, true, true, true};

        // Starts from the Monday-to-Friday text and empties it at the first day that differs from
        // the pattern.
        repeatText = ctx.getResources().getString(R.string.haf_push_repeat_short_monday_to_friday);
        for (int i = 0; i < 7; i++) {
            if (weekendWeekDays[i] != weekDays[i]) {
                repeatText = "";
                break;
            }
        }
        resultText.append(repeatText);

        if (resultText.length() == 0) {
            repeatText = ctx.getResources().getString(R.string.haf_push_repeat_short_every_day);
            for (int i = 0; i < 7; i++) {
                if (everyDayWeekDays[i] != weekDays[i]) {
                    repeatText = "";
                    break;
                }
            }
            resultText.append(repeatText);
        }

        // When no pattern matched, lists the short names of the selected days; for example,
        // entries 0 and 2 set give the first and third array names joined by ", ".
        if (resultText.length() == 0) {
            for (int i = 0; i < weekDays.length; i++) {
                if (weekDays[i]) {
                    resultText.append((resultText.length() == 0) ? "" : ", ");
                    resultText.append(weekdayArray[i]);
                }
            }
        }

        // The date is used only when no weekday text was built; the time always follows after a
        // comma.
        if (time != null) {
            if (resultText.length() == 0) {
                resultText = new StringBuilder(StringUtils.getNiceDate(ctx, time, true,
                        DateFormatType.NORMAL));
            }
            resultText.append(", ");
            resultText.append(StringUtils.getNiceTime(ctx, time));
        }

        // An interval subscription with a positive period gets an end time after a dash, which is
        // the start plus the period in minutes, so a period of 30 shows the time half an hour
        // later; journey subscriptions get the product name instead.
        if (abo instanceof IntervalPushAbo && ((IntervalPushAbo) abo).getReqParams().getPeriod() > 0 && time != null) {
            resultText.append("-");
            resultText.append(StringUtils.getNiceTime(ctx, new MyCalendar(time)
                    .addMinutes(((IntervalPushAbo) abo).getReqParams().getPeriod())));
        } else if (abo instanceof JourneyPushAbo) {
            resultText.append(", ");
            resultText.append(((JourneyPushAbo) abo).getJourney().getProduct().getName());
        }

        // Channel text is appended directly, with no separator.
        return resultText.append(getChannelNames(ctx, abo)).toString();

    }

    /**
     * Returns 1, 2, 4 or 8 for the four kinds, tested in this order so the first match wins, and 0
     * for any other subscription.
     */
    public static int getModeForAbo(PushAbo abo) {
        int mode = 0;
        if (abo instanceof ConnectionPushAbo) {
            mode = 1;
        } else if (abo instanceof IntervalPushAbo) {
            mode = 2;
        } else if (abo instanceof JourneyPushAbo) {
            mode = 4;
        } else if (abo instanceof RegionPushAbo) {
            mode = 8;
        }
        return mode;
    }

    public static void showMissingDataMessage(Context context, boolean toast) {
        if (toast) {
            UiUtils.showToast(context, R.string.haf_error_push_missing_data);
        } else {
            // The OK button has no listener, so pressing it only closes the dialog.
            new AlertDialog.Builder(context).setMessage(R.string.haf_error_push_missing_data).setPositiveButton(R.string.haf_ok, null).show();
        }
    }
}
