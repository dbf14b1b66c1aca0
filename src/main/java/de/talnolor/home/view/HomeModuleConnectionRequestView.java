/*
 * Hosts a connection request screen inside a home module. The constructor inflates the module
 * layout and creates the screen once, with manual-only trip search start. attach then puts that
 * screen into the layout's fragment container.
 */
package de.talnolor.home.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.ui.planner.screen.ConnectionRequestScreen;

import talnolor.Refreshable;

public class HomeModuleConnectionRequestView extends HomeModuleView implements Refreshable {

    public ConnectionRequestScreen requestScreen;

    public HomeModuleConnectionRequestView(@NonNull FragmentActivity activity, int moduleId) {
        super(activity, null, 0);
        initView();
    }

    @Override
    public final void attach(@NonNull FragmentManager fragmentManager, @NonNull LifecycleOwner navigation) {
        // The replace runs only when both the screen and the inflated content exist.
        if (requestScreen != null && contentView != null) {
            fragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(R.id.home_module_connectionrequest_fragment, requestScreen)
                    .commit();
            // Carries out the committed replace at once, so the screen is in its container when
            // attach returns.
            fragmentManager.executePendingTransactions();
        }
    }

    public final void initView() {
        inflateLayout(R.layout.haf_view_home_module_connectionrequest);

        // Created once per view, so every attach call places this same instance.
        requestScreen = ConnectionRequestScreen.newInstance(MainConfig.TripSearchStartMode.MANUAL_ONLY, true, false);
        requestScreen.disableTrm();
    }
}
