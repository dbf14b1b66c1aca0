package de.talnolor.ticketing;

import android.app.Activity;
import android.content.Context;

import de.talnolor.data.ticketing.Entitlement;
import de.talnolor.data.ticketing.EntitlementMeta;

import talnolor.Continuation;

/**
 * A ticket source. canFetch tells whether this fetcher applies to an EntitlementMeta. fetch passes
 * the Entitlement to the continuation while itself returning a plain Object. showTicket displays
 * an Entitlement that fetch produced.
 */
public interface TicketFetcher {
    /**
     * Determines if the {@link TicketFetcher} can fetch the {@link Entitlement}
     * for the given {@link EntitlementMeta}.
     * @param productParameters
     * @return true if the {@link TicketFetcher} can fetch the {@link Entitlement}
     */
    boolean canFetch(EntitlementMeta productParameters);

    /**
     * Fetches the {@link Entitlement} for the given {@link EntitlementMeta}.
     * @param productParameters the {@link EntitlementMeta} containing detailed information
     *                                      about the ticket to fetch
     * @return the {@link Entitlement} object
     */
    Object fetch(Context context, EntitlementMeta productParameters, Continuation<? super Entitlement> continuation);

    /**
     * Shows the fetched {@link Entitlement} to the user.
     *
     * @param activity the current {@link Activity}
     * @param entitlement    the {@link Entitlement} previously fetched by {@link #fetch(Context, EntitlementMeta, Continuation)}
     */
    void showTicket(Activity activity, Entitlement entitlement);
}
