/*
 * Adds stationboard menu actions when the fragment attaches. A refresh action is added unless the
 * search method is offline or the refresh button is disabled. A shortcut item is added when
 * pinning is supported and the HOMESCREEN_SHORTCUT flag is set. A refresh either uses up a pending
 * refresh and syncs the swipe indicator with isRefreshing, or starts an online-preferred search if
 * none is running. The shortcut item opens ShortcutEditorFragment with the facade's serialized
 * request params.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.fragment.app.Fragment
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.SimpleConfig
import de.talnolor.app.menu.actions.RefreshMenuAction
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.tracking.Webbug

/**
 * Fragment for stationboard
 */
class StationboardFragment : StationTableFragment2() {
    override fun onAttach(context: Context) {
        super.onAttach(context)

        defaultMenuActionsAdded = true

        if (MainConfig.instance.searchMethod != MainConfig.SearchMethod.OFFLINE &&
            MainConfig.instance.isButtonRefreshEnabled) {
            addMenuAction(RefreshMenuAction(DefaultFlags) { triggerRefresh() })
        }

        val config: SimpleConfig = MainConfig.instance
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(requireContext()) && config.getBoolean("HOMESCREEN_SHORTCUT", false)) {
            addSimpleMenuAction(R.string.haf_shortcut_menu_item, 5, Runnable { openShortcutEditor() })
                .setShowAsActionIfRoom(false)
        }
    }

    /**
     * Trigger load of new data or simply show loading indicator
     */
    private fun triggerRefresh() {
        // Locking on the fragment makes the refreshPending and isRefreshing checks and the step
        // that follows one unit for any other code that locks on this fragment.
        synchronized(this@StationboardFragment) {
            Webbug.trackEvent("stationboard-request-triggered", Webbug.Param("type", "refresh"))

            // A pending refresh is used up here instead of starting a second search.
            if (refreshPending) {
                refreshPending = false
                swipeRefreshLayout?.setRefreshing(isRefreshing)
            } else if (!isRefreshing) {
                // If stationTableFacade is null, the refresh does nothing.
                stationTableFacade?.runSearch(TalnolorDataTypes.SearchMode.ONLINE_PREFERRED)
            }
        }
    }

    /**
     * Prepare the shortcut editor for the current request parameters.
     */
    private fun openShortcutEditor() {
        // With no facade or request params, there is nothing to serialize, so no editor is opened.
        val requestParams: TalnolorRequestParams = stationTableFacade?.requestParams ?: return

        val screen = ShortcutEditorFragment()
        screen.setArguments(Bundle().apply {
            putString("de.talnolor.ui.screen.ShortcutEditorScreen.EXTRA_REQ_PARAMS", requestParams.serialize())
        })
        createAppScope().changeView(screen, 7)
    }

    companion object {
        private const val DefaultFlags = 0
    }
}
