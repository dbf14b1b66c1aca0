/*
 * Bottom sheet dialog that shows a NavigationView menu with one item checked and hands item clicks
 * to a listener given at construction. Each instance is registered with MemoryLeakFragmentCounter
 * as soon as it is built. onCreateView inflates the sheet layout. If the layout holds the
 * navigation view, it shows icons untinted, checks the given item and wraps the listener so that
 * the sheet is dismissed before the click is passed on.
 */
package de.talnolor.app.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;

import de.talnolor.android.R;
import de.talnolor.utils.MemoryLeakFragmentCounter;

public class TalnolorBottomSheetMenu extends BottomSheetDialogFragment {

    public final int checkedItemId;
    public final NavigationView.OnNavigationItemSelectedListener itemSelectedListener;

    public TalnolorBottomSheetMenu(int checkedItemId, NavigationView.OnNavigationItemSelectedListener itemSelectedListener) {
        this.checkedItemId = checkedItemId;
        this.itemSelectedListener = itemSelectedListener;
        MemoryLeakFragmentCounter.getInstance().add(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The two-argument inflate attaches the layout to a non-null container and then returns
        // the container rather than the inflated root.
        View bottomSheetLayout = inflater.inflate(R.layout.haf_bottom_sheet_menu, container);

        NavigationView navigationView = bottomSheetLayout.findViewById(R.id.navigation_view);

        // Without the navigation view, the layout is returned unconfigured and no clicks are
        // handled.
        if (navigationView != null) {
            // Display colored icons in the navigation menu instead of only the tinted white default color
            navigationView.setItemIconTintList(null);
            navigationView.setCheckedItem(checkedItemId);
            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {
                    // Dismisses first, so the sheet closes even when there is no listener or the
                    // listener declines the item; the result is false when there is no listener.
                    TalnolorBottomSheetMenu.this.dismiss();
                    return itemSelectedListener != null && itemSelectedListener.onNavigationItemSelected(menuItem);
                }
            });
        }

        return bottomSheetLayout;
    }
}
