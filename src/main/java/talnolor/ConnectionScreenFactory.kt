/*
 * Builds the fragment that shows connection results for a request, picking between a combined
 * request and result screen and the plain overview page by a boolean config flag.
 */
package talnolor

import android.os.Bundle
import androidx.core.os.bundleOf
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

object ConnectionScreenFactory {

    @JvmStatic
    fun createConnectionFragment(
        requestParams: TalnolorConnectionRequestParams,
        allowSearchForLaterConnection: Boolean
    ): BaseFragment {
        val fragment: BaseFragment
        val args: Bundle
        // With USE_UNIFIED_PLANNER set (default false), the overview arguments are nested under
        // one key in the new screen's bundle and the third and fifth flags are true; otherwise the
        // page takes them directly with those flags false.
        if (AppConfig.getInstance().getBoolean("USE_UNIFIED_PLANNER", false)) {
            fragment = CombinedRequestResultScreen()
            args = bundleOf(
                "CombinedRequestResultScreen.ARG_OVERVIEW_SCREEN_ARGS" to
                    ConnectionOverviewArguments.buildArguments(
                        requestParams,
                        allowSearchForLaterConnection,
                        true,
                        null,
                        true,
                        true
                    )
            )
        } else {
            fragment = ConnectionOverviewPage()
            args = ConnectionOverviewArguments.buildArguments(
                requestParams,
                allowSearchForLaterConnection,
                false,
                null, false, true
            )
        }
        fragment.setArguments(args)
        return fragment
    }
}
