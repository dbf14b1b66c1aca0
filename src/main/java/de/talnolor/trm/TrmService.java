/*
 * Contract for the service behind banners, popups, loyalty and campaign screens. It is set up
 * through init with a ticketing connector, live data, a configuration map and a tracking delegate,
 * and it receives Firebase messages, new tokens and app-close events. Screens place banners either
 * by position with a location type and location, or by position with a polygon of geo points.
 * Temporary key-value parameters can be set and cleared between calls.
 */
package de.talnolor.trm;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location;
import de.talnolor.ticketing.TicketEosConnector;
import de.talnolor.tracking.TrackingDelegate;

import java.util.List;
import java.util.Map;

public interface TrmService {

    /**
     * Receives the ticketing connector, live data, configuration map and tracking delegate that
     * the other methods may use.
     */
    void init(Context context, TicketEosConnector ticketEosConnector, LiveData liveData, Map<String, String> config, TrackingDelegate trackingDelegate);

    void onFirebaseMessageReceived(Context context, Map<String, String> data);

    void onNewFirebaseToken(Context context, String token);

    void onAppClosed(Context context);

    /**
     * setTempParam and clearTempParams manage key-value pairs held until they are cleared.
     */
    void setTempParam(String key, String value);

    void clearTempParams();

    /**
     * The returned fragment may be null, as in EmptyTrmService.
     */
    Fragment getTrmFragment(Context context, String mainUrl);

    /**
     * One overload places a banner by position with a location type and location; the next does so
     * with a polygon of geo points.
     */
    void addBanner(Activity activity, ViewGroup viewGroup, TrmBannerPosition position, TrmLocationType type, Location location);

    void addBanner(Activity activity, ViewGroup viewGroup, TrmBannerPosition position, List<GeoPoint> polygon);

    void showPopup(Activity activity, TrmBannerPosition position, TrmLocationType type, Location location);

    void callLoyaltyActivity(Context context);

    void callCampaignsActivity(Context context, Map<String, String> tempData, String tag);

    void addLoyaltyBanner(Context context, ViewGroup viewGroup);
}
