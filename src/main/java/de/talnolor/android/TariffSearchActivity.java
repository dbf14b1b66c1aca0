/*
 * Starts a tariff search from an intent carrying the tariff-search action and a filter string.
 * handleIntent() switches to the tariff-search stack and runs runTariffSearch() on the UI thread,
 * which, depending on the filter, shows an error, starts a background search or opens the search
 * screen.
 */
package de.talnolor.android;

import android.content.Intent;
import android.widget.Toast;

import de.talnolor.app.menu.navigationactions.TariffSearch;
import de.talnolor.main.TalnolorApp;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.UiUtils;

import talnolor.TariffFilterString;
import talnolor.TariffSearchContext;
import talnolor.TariffSearchHandler;
import talnolor.TariffSearchRunnable;
import talnolor.TariffSearchScreen;

public class TariffSearchActivity extends TalnolorApp {


    private void runTariffSearch(TariffFilterString filterString) {

        // A filter that is set to start but not unfiltered is rejected with a long error toast,
        // and the activity closes.
        if (filterString.getStart() && !filterString.getUnfiltered())
        {
            UiUtils.showToast(this, getString(R.string.haf_error_caption), Toast.LENGTH_LONG);
            finish();
        }
        else if (filterString.getStart())
        {
            TariffSearchRunnable searchTask = new TariffSearchRunnable(new TariffSearchContext(filterString.getTrfContext()), filterString, new TariffSearchHandler(this, viewNavigation, true, null));
            // The search runs on its own thread rather than on the UI thread this method runs on.
            new Thread(searchTask).start();
        }
        else
        {
            TariffSearchScreen screen = new TariffSearchScreen();
            screen.setFilter(filterString);
            screen.launchedExternally.set(true);
            viewNavigation.navigate(screen, TariffSearch.INSTANCE, 12);
        }
    }

    @Override
    public final boolean handleIntent() {
        Intent intent = getIntent();
        // A missing or different action returns false, so the intent is left for other handling.
        if (intent == null || intent.getAction() == null || !"de.talnolor.android.ACTION_TARIFFSEARCH".equals(intent.getAction())) {

            return false;
        }


        TariffFilterString filterString = new TariffFilterString(intent.getStringExtra("de.talnolor.android.EXTRA_TARIFF_FILTER"));
        viewNavigation.setCurrentStack(TariffSearch.INSTANCE);
        // Blocks until the UI-thread call returns, so the toast, search thread or navigation is
        // set up before true is returned.
        AppUtils.runOnUiThreadAndWait(() -> runTariffSearch(filterString));
        return true;
    }


    @Override
    public final boolean hasBottomNavigation() {
        final Intent intent = getIntent();
        // Also true when the intent has no action, since equals() with null is false.
        return (intent == null || !"de.talnolor.android.ACTION_TARIFFSEARCH".equals(intent.getAction()));
    }

    @Override
    public final boolean hasNavigationDrawer() {
        final Intent intent = getIntent();
        return (intent == null || !"de.talnolor.android.ACTION_TARIFFSEARCH".equals(intent.getAction()));
    }
}
