/*
 * Exposes tariff state to the UI as LiveData values, all derived through map from the single
 * resultState pair of tariff list and messages. Setting resultState is how new data enters; every
 * other field recomputes from it, and the link fields go through tariffData first.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.LiveData
import de.talnolor.app.MainConfig
import de.talnolor.tariff.TariffList
import androidx.lifecycle.map
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class TariffViewModel2(application: Application) : AndroidViewModel(application) {

    /**
     * Every LiveData below is derived from this pair of tariff and message list.
     */
    val resultState: MutableLiveData<Pair<TariffList?, List<*>?>> = MutableLiveData()

    val tariffData: LiveData<TariffList?> = resultState.map { it -> it.first }
    val tariffList: LiveData<List<*>?> = resultState.map { it -> it.second }
    /**
     * A null in either half of the pair gives false, as does an empty message list.
     */
    val hasTariffList: LiveData<Boolean> = resultState.map { it ->
        val tariff = it.component1()
        val list = it.component2()
        !list.isNullOrEmpty() && tariff != null && tariff.showTariffInfoBoxesInDetails
    }

    val detailLink = tariffData.map { it -> it?.externalLink }
    val primaryLink = tariffData.map { it -> it?.overviewActionExternalLink }
    val thirdLink = tariffData.map { it -> it?.stickyActionExternalLink }

    val thirdLinkValue = tariffData.map { tariff -> ExternalLinkValues.of(tariff?.stickyActionExternalLink) }
    /**
     * The text fields fall back to an empty string when the tariff or the link is missing.
     */
    val thirdLinkText = tariffData.map { tariff -> tariff?.stickyActionExternalLink?.text ?: "" }

    val primaryLinkValue = tariffData.map { tariff -> ExternalLinkValues.of(tariff?.overviewActionExternalLink) }
    val primaryLinkText = tariffData.map { tariff -> tariff?.overviewActionExternalLink?.text ?: "" }

    /**
     * Unlike the primary and third values, a missing external link yields null here instead of
     * calling ExternalLinkValues.of with null.
     */
    val detailLinkValue = tariffData.map { tariff -> tariff?.externalLink?.let { ExternalLinkValues.of(it) } }
    val detailLinkText = tariffData.map { tariff -> tariff?.externalLink?.text ?: "" }

    /**
     * Only the presence of the quick action link is checked; no value or text is derived for it.
     */
    val hasSecondaryLink = tariffData.map { it -> it?.quickActionExternalLink != null }

    /**
     * Comparing with true turns a missing tariff or flag into false.
     */
    val showTariffListButton = tariffData.map { it -> it?.showTariffListButton == true }

    val emptyTariffState: LiveData<Boolean> = resultState.map {
        val tariffList = it.component1()
        val tariffCalculatorMessages = it.component2()
        // Example: with an overview tariff, a mode other than OFF and an empty message list the
        // result is true; a null message list, or mode OFF, gives false.
        if (tariffList?.hasOverviewTariff == true && tariffList.listMode != MainConfig.TariffListMode.OFF) {
            tariffCalculatorMessages != null && tariffCalculatorMessages.isEmpty()
        } else {
            false
        }
    }

}
