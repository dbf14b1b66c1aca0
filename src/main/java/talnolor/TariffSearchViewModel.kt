/*
 * Loads tariff search results for a set of request parameters and publishes them as LiveData for
 * the view. One request runs inside the lifecycle scope through the controlled runner. On success,
 * it may open an external link, publish the tariff list and variants, run the base class logic,
 * and clear the result message. On failure, it publishes a formatted error instead.
 */
package talnolor

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.data.TariffData
import de.talnolor.data.TariffVariant
import de.talnolor.tariff.TariffList
import de.talnolor.data.request.tariff.TalnolorTariffRequestParams
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.concurrency.ControlledRunner
import kotlinx.coroutines.launch

class TariffSearchViewModel(
    private val activity: FragmentActivity,
    lifecycleOwner: LifecycleOwner,
    private val talnolorViewNavigation: TalnolorViewNavigation,
    val tariffRequestParams: TalnolorTariffRequestParams,
    private val considerExternalLink: Boolean
) : TariffViewModelBase(activity, lifecycleOwner) {
    private val _tariffData = ValueLiveData<TariffList?>()
    override val tariffData: LiveData<TariffList?>
        get() = _tariffData

    private val _tariffText = ValueLiveData<List<TariffVariant>?>()
    override val filterStatus: LiveData<List<TariffVariant>?>
        get() = _tariffText

    override fun loadTariffFilterConfig() {
        lifecycleOwner.lifecycleScope.launch {
            controlledRunner.joinPreviousOrRun {
                filterEnabledState.value = true
                TariffSearchContext(tariffRequestParams.tariffContext).requestTariff(activity, tariffRequestParams)
                    .onSuccess { data: TariffData ->
                        if (data.externalContent != null) {
                            // The link is only opened when the response has external content; the
                            // tariff list is still built and published afterwards.
                            val link =
                                TariffNavigator.createExternalLink(data.externalContent, data)
                            // The navigation mode argument and the final flag both depend on
                            // considerExternalLink; the flag is its negation.
                            TariffNavigator.openLink(
                                activity,
                                link,
                                talnolorViewNavigation,
                                null,
                                if (considerExternalLink) 12 else 7,
                                !considerExternalLink
                            )
                        }
                        _tariffData.value = TariffLinks.buildTariffResult(
                            activity.applicationContext,
                            data,
                            false,
                            null
                        )
                        _tariffText.value = data.variantList
                        super.loadTariffFilterConfig()
                        // Clears any error left in tariffResult by an earlier failed load.
                        tariffResult.setValue(null)
                    }.onFailure { t: Throwable ->
                        if (_tariffData.value == null) {
                            super.loadTariffFilterConfig()
                        }
                        tariffResult.value =
                            ErrorMessageFormatter.formatErrorForOutput(activity.applicationContext, t)
                    }
                filterEnabledState.value = false
            }
        }
    }

    /**
     * One runner per view model instance, shared by every call of loadTariffFilterConfig.
     */
    private val controlledRunner: ControlledRunner<Unit> =
        ControlledRunner<Unit>()
}
