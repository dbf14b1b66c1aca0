/*
 * Embeds a tickets overview fragment in a home module. The fragment class is looked up by name at
 * runtime and built with its no-argument constructor, and attach places it in the module's
 * container.
 */
package de.talnolor.home.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import de.talnolor.android.R;

import talnolor.Refreshable;

public class HomeModuleEosTicketsView extends HomeModuleView implements Refreshable {

    public HomeModuleEosTicketsView(@NonNull FragmentActivity activity, int moduleId) {
        super(activity, null, 0);
        initView();
    }

    @Override
    public final void attach(@NonNull FragmentManager fragmentManager, @NonNull LifecycleOwner navigation) {
        try {
            // Class.forName throws if that class is not on the classpath, and the catch below then
            // takes over.
            Class<?> ticketsFragmentClass = Class.forName("de.eosuptrade.mticket.overview.TICKeosOverviewListFragment");
            Fragment eosTicketsFragment = (Fragment) ticketsFragmentClass.getConstructor().newInstance();
            fragmentManager.beginTransaction()
                    .replace(R.id.home_module_eos_tickets_fragment, eosTicketsFragment)
                    .commit();
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void initView() {
        inflateLayout(R.layout.haf_view_home_module_eos_tickets);
    }
}
