/*
 * Builds descriptive texts for connections and push subscriptions from Android string resources.
 * buildSectionText collects Text pieces for one stop of a ConSection and wraps them in a
 * Text.Combine whose join step is joinTexts, so the pieces are concatenated with no separator once
 * a Context resolves them. buildItemText and buildPushDescription format push rows through
 * Context.getString, and splitCamelCase spaces out runs of capitals.
 */
package talnolor;

import android.content.Context;

import de.talnolor.android.R;
import de.talnolor.data.ConSection;
import de.talnolor.data.Platform;
import de.talnolor.utils.StringUtils;
import de.talnolor.resources.Text;

import java.util.ArrayList;
import java.util.List;

public abstract class ConnectionTextBuilder {
    /**
     * A null section leaves the list empty, so the Combine yields empty text. Otherwise the order
     * is label, space, occasionStr, space, optional cancellation notice, space, optional long
     * platform text. For a departure that is not canceled and has a platform, the text is label +
     * " " + occasion + "  " + platform: both spaces around the skipped notice are still added.
     */
    public static Text.Combine buildSectionText(ConSection con, CharSequence occasionStr, boolean isDeparture) {
        ArrayList<Text> resList = new ArrayList();
        if (con != null) {
            Platform platform;
            if (isDeparture) {
                platform = con.getDepartureStop().getDeparturePlatform();
            } else {
                platform = con.getArrivalStop().getArrivalPlatform();
            }
            Text abfahrt;
            if (isDeparture) {
                abfahrt = new Text.FromResource(R.string.haf_departure);
            } else {
                abfahrt = new Text.FromResource(R.string.haf_arrival);
            }
            resList.add(abfahrt);
            resList.add(new Text.FromString(" "));
            resList.add(new Text.FromString(occasionStr));
            resList.add(new Text.FromString(" "));
            Text gestrichen;
            // && binds tighter than ||, so only the cancel flag of the stop that isDeparture
            // selects is checked.
            if (!isDeparture && con.getArrivalStop().isArrivalCanceled() || isDeparture && con.getDepartureStop().isDepartureCanceled()) {
                gestrichen = new Text.FromResource(R.string.haf_descr_conn_connection_canceled);
                resList.add(gestrichen);
            }
            resList.add(new Text.FromString(" "));
            if (platform != null) {
                gestrichen = StringUtils.formatPlatformLong(platform, R.string.haf_share_platform_long);
                resList.add(gestrichen);
            }
        }
        // The join step receives the context and list from Text.Combine and forwards both to
        // joinTexts.
        return new Text.Combine(resList.toArray(new Text[0]), (context, list) -> joinTexts(context, (List) list));
    }

    /**
     * The spoken text of a push subscription's row: its stops and extra text, then whether it has messages and new
     * ones among them ({@code newCount} of {@code count}). A news channel's row ({@code news}) names its channel, its
     * description and its messages in the news channel format.
     */
    public static String buildItemText(Context context, boolean news, int newCount, int count, CharSequence start,
                                       CharSequence destination, CharSequence addInfo) {
        // messages stays empty when count is 0, even if newCount is positive.
        String messages = count == 0 ? "" : context.getString(newCount > 0
                ? R.string.haf_descr_push_new_messages_available : R.string.haf_descr_push_messages_available);
        if (news) {
            return context.getString(R.string.haf_descr_push_news_channel, start, addInfo == null ? "" : addInfo, messages);
        }
        List<CharSequence> parts = new ArrayList<>();
        // Null and empty parts are dropped before joining. So start "A", destination "B", null
        // addInfo and count 0 give "A, B".
        for (CharSequence part : new CharSequence[]{start, destination, addInfo, messages}) {
            if (part != null && part.length() > 0) {
                parts.add(part);
            }
        }
        return String.join(", ", parts);
    }

    public static CharSequence joinTexts(Context ctx, List list) {
        // Every element must be a CharSequence, or String.join throws ClassCastException while
        // iterating. An empty list yields "".
        return String.join((CharSequence) "", list);
    }


    public static String buildPushDescription(Context ctx, boolean isLayer, int intNewMessages, int intMessages, String occasionGroupLabel, String destinationString, String unixTime) {
        String description = "";
        // New messages take precedence: with 2 new of 5, only the new-messages text is used. With
        // neither, description stays empty.
        if (intNewMessages > 0) {
            description = description + ctx.getString(R.string.haf_descr_push_new_messages_available);
        } else if (intMessages > 0) {
            description = description + ctx.getString(R.string.haf_descr_push_messages_available);
        }
        if (!isLayer) {
            // The connection-alert format takes four arguments. The news-channel format below
            // takes three and leaves out occasionGroupLabel.
            return ctx.getString(R.string.haf_descr_push_connection_alert, new Object[]{occasionGroupLabel, destinationString, unixTime, description});
        }
        return ctx.getString(R.string.haf_descr_push_news_channel, new Object[]{destinationString, unixTime, description});
    }

    /**
     * Null and one-character strings come back unchanged. Otherwise a space goes before each
     * uppercase letter whose predecessor is also uppercase. So "ICEx" becomes "I C Ex", while
     * "fooBar" stays "fooBar".
     */
    public static String splitCamelCase(String s) {
        if (s == null || s.length() < 2) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.substring(0, 1));
        int i = 1;
        while (i < s.length()) {
            if (!Character.isUpperCase(s.charAt(i)) || !Character.isUpperCase(s.charAt(i - 1))) {
                sb.append(s.charAt(i));
                i++;
            } else {
                sb.append(" ");
                int i2 = i + 1;
                sb.append(s.charAt(i));
                i = i2;
            }
        }
        return sb.toString();
    }
}
