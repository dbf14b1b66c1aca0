package talnolor

import android.app.Activity
import android.os.Bundle
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.data.TariffData
import de.talnolor.data.request.tariff.TalnolorTariffRequestParams
import de.talnolor.tariff.TariffListScreen
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.UiUtils

/**
 * Shows the answer of a tariff search ([TariffSearchRunnable]) on the UI thread: a tariff that names its own link
 * (a shop) opens that link, any other opens the tariff list of the search ([modal]: back leaves the activity); a
 * failed search is toasted. [requestParams] is the request the search starts from (null: the filter's alone).
 */
class TariffSearchHandler @JvmOverloads constructor(
    val activity: Activity,
    val navigation: TalnolorViewNavigation,
    val modal: Boolean,
    val requestParams: TalnolorTariffRequestParams?,
    val considerExternalLink: Boolean = true,
) {
    fun onResult(params: TalnolorTariffRequestParams, result: Result<TariffData>) {
        AppUtils.runOnUiThread {
            result.onSuccess { data ->
                if (data.externalContent != null) {
                    val link = TariffNavigator.createExternalLink(data.externalContent, data)
                    TariffNavigator.openLink(activity, link, navigation, null, if (considerExternalLink) 12 else 7, !considerExternalLink)
                } else {
                    val args = Bundle()
                    args.putParcelable("de.talnolor.tariff.TariffListScreen.EXTRA_TRF_SEARCH_PARAMS", params)
                    args.putBoolean("de.talnolor.tariff.TariffListScreen.EXTRA_MODAL", modal)
                    val screen = TariffListScreen()
                    screen.arguments = args
                    navigation.changeView(screen, if (considerExternalLink) 12 else 7)
                }
            }.onFailure { error ->
                UiUtils.showToast(activity, ErrorMessageFormatter.formatErrorForOutput(activity, error))
            }
        }
    }
}
