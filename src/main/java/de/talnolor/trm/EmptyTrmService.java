/*
 * Implements every TrmService method with no effect: calls return at once, keep no state and have
 * no side effects. The one method that returns a value, getTrmFragment, returns null. It can stand
 * in wherever a TrmService is required but the service is not meant to do anything.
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

public class EmptyTrmService implements TrmService {
    /**
     * Ignores every argument and keeps nothing, so later calls behave the same whether or not init
     * ran.
     */
    @Override
    public void init(Context context, TicketEosConnector ticketEosConnector, LiveData liveData, Map<String, String> config, TrackingDelegate trackingDelegate) {

    }

    @Override
    public void onFirebaseMessageReceived(Context context, Map<String, String> data) {

    }

    @Override
    public void onNewFirebaseToken(Context context, String token) {

    }

    @Override
    public void onAppClosed(Context context) {

    }

    /**
     * Parameters passed here are discarded, so clearTempParams has nothing to clear.
     */
    @Override
    public void setTempParam(String key, String value) {

    }

    @Override
    public void clearTempParams() {

    }

    @Override
    public Fragment getTrmFragment(Context context, String mainUrl) {
        // Callers get null instead of a fragment and must handle that case.
        return null;
    }

    /**
     * Neither addBanner overload touches the given layout, so it keeps whatever content it already
     * has.
     */
    @Override
    public void addBanner(Activity activity, ViewGroup bannerLayout, TrmBannerPosition pos, TrmLocationType locationType, Location location) {

    }

    @Override
    public void addBanner(Activity activity, ViewGroup bannerLayout, TrmBannerPosition pos, List<GeoPoint> polygon) {

    }

    @Override
    public void showPopup(Activity activity, TrmBannerPosition pos, TrmLocationType locationType, Location location) {

    }

    @Override
    public void callLoyaltyActivity(Context context) {

    }

    @Override
    public void callCampaignsActivity(Context context, Map<String, String> tempData, String tag) {

    }

    @Override
    public void addLoyaltyBanner(Context context, ViewGroup bannerLayout) {

    }
}
