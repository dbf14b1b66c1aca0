/*
 * Reacts to a tariff link selection by handing the link, its reference prefix, the stored activity
 * and the navigation to the tariff navigator's default link opener.
 */
package de.talnolor.tariff;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import de.talnolor.app.TalnolorViewNavigation;

import talnolor.TariffNavigator;

public final class ExternalLinkHandler implements TariffEntryView.TariffLinkListener {
    public final Activity activity;
    public final TalnolorViewNavigation navigation;

    /**
     * Only a FragmentActivity is accepted, though it is stored as a plain Activity.
     */
    public ExternalLinkHandler(
            @NonNull FragmentActivity activity,
            @NonNull TalnolorViewNavigation navigation) {
        this.activity = activity;
        this.navigation = navigation;
    }

    @Override
    public final void onLinkSelected(ExternalLink link, String refPrefix) {
        TariffNavigator.openLinkDefault(activity, link, navigation, refPrefix);
    }
}
