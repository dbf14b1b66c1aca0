package talnolor;

import android.content.Context;

import de.talnolor.android.R;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionPushAbo;
import de.talnolor.data.IntervalPushAbo;
import de.talnolor.data.PushAbo;
import de.talnolor.data.history.ConnectionHistoryItem;
import de.talnolor.data.history.History;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.json.JsonPushChannel;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;
import de.talnolor.notification.registration.PushRegistrationHandler;

import java.util.ArrayList;

/**
 * Creates pre-defined PushAbos for various cases
 */
public abstract class PushAboFactory {

    /**
     * Create ConnectionPushAbo for given connection
     *
     * @param context     Context
     * @param con         connection for abo
     * @param request     Request that was used to get connection list containing the connection. If null try to get from history
     * @param cancelParts whether to look up the request in the history if none is given
     * @return new ConnectionPushAbo or null
     */
    public static ConnectionPushAbo createConnectionAbo(Context context, Connection con, TalnolorConnectionRequestParams request, boolean cancelParts) {
        // The history is consulted only when no request is given and cancelParts is set. Otherwise
        // a null request leads straight to a null result.
        if (request == null && cancelParts) {
            // The connection history is checked first. The active connection repository is used
            // only if the connection is not found there.
            HistoryItem<Connection> hci = History.getConnectionHistory().getItem(con);
            if (hci == null) {
                // try the active connections
                hci = History.getActiveConnectionRepository().getItem(con);
            }
            // Only a ConnectionHistoryItem carries a request. Any other item type leaves request
            // null, so the method returns null.
            if (hci instanceof ConnectionHistoryItem) {
                request = ((ConnectionHistoryItem) hci).getRequest();
            }
        }
        if (request == null) {
            // no request, no ConnectionPushAbo
            return null;
        }

        // The push settings below are applied to a new params object built from the request, not
        // to the instance passed in or held by history.
        request = new TalnolorConnectionRequestParams(request);
        request.setPushEnabled(true);
        // The date combines the connection's date with its departure time.
        request.setDate(con.getDate().withTime(con.getDepartureStop().getDepartureTime()));
        // A period of 0 marks a single-connection subscription. The interval variant sets a
        // configured interval here instead.
        request.setPeriod(0);

        // A reconstruction key is passed only for reconstructed connections, otherwise null.
        ConnectionPushAbo abo = new ConnectionPushAbo(con, request, con.isReconstructed() ? con.getReconstructionKey() : null);
        abo.setStatus(PushAbo.Status.ACTIVE);
        ArrayList<String> subscribedChannelIds = new ArrayList<>();
        JsonPushChannel channel = PushChannelBuilder.createChannel(PushRegistrationHandler.getInstance().getUserId(context));
        // If no channel can be built, the abo gets an empty channel list rather than null.
        if (channel != null) {
            subscribedChannelIds.add(channel.getId());
        }
        abo.setSubscribedChannelIds(subscribedChannelIds);
        // Lead time and initial delay come from integer resources, shared with the interval
        // variant.
        abo.setNotifyLeadTime(context.getResources().getInteger(R.integer.haf_push_lead_time_minutes_default));
        abo.setNotifyInitialDelay(context.getResources().getInteger(R.integer.haf_push_delay_minutes_default));

        abo.addMonitorFlags(context.getResources().getString(R.string.haf_push_monitorflags_flags_connection_default));
        return abo;
    }

    /**
     * Create IntervalPushAbo for given connection
     *
     * @param context Context
     * @param con     connection for abo
     * @return new IntervalPushAbo or null
     */
    public static IntervalPushAbo createIntervalAbo(Context context, Connection con, TalnolorConnectionRequestParams request, String serviceType) {

        if (request == null) {
            // no request, no IntervalPushAbo
            return null;
        }

        request = new TalnolorConnectionRequestParams(request);
        request.setPushEnabled(true);
        request.setDate(con.getDate().withTime(con.getDepartureStop().getDepartureTime()));
        // Falls back to 60 when PUSH_DEFAULT_INTERVALL_MINUTES is not configured.
        request.setPeriod(AppConfig.instance.getInt("PUSH_DEFAULT_INTERVALL_MINUTES", 60));

        // Without a service type, the request variant of the copied request is kept unchanged.
        if (serviceType != null) {
            request.setRequestVariant(serviceType);
        }

        IntervalPushAbo abo = new IntervalPushAbo(request, con.isReconstructed() ? con.getReconstructionKey() : null);
        abo.setStatus(PushAbo.Status.ACTIVE);
        ArrayList<String> subscribedChannelIds = new ArrayList<>();
        JsonPushChannel channel = PushChannelBuilder.createChannel(PushRegistrationHandler.getInstance().getUserId(context));
        if (channel != null) {
            subscribedChannelIds.add(channel.getId());
        }
        abo.setSubscribedChannelIds(subscribedChannelIds);
        abo.setNotifyLeadTime(context.getResources().getInteger(R.integer.haf_push_lead_time_minutes_default));
        abo.setNotifyInitialDelay(context.getResources().getInteger(R.integer.haf_push_delay_minutes_default));

        abo.addMonitorFlags(context.getResources().getString(R.string.haf_push_monitorflags_flags_interval_default));
        return abo;
    }
}
