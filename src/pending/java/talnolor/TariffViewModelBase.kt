package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import de.talnolor.data.TariffVariant
import de.talnolor.tariff.TariffList
import de.talnolor.tariff.filters.config.TariffFilterConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Provides information about available tariffs / fares.
 */
abstract class TariffViewModelBase(
    @JvmField val context: Context,
    @JvmField val lifecycleOwner: LifecycleOwner,
) {

    /**
     * Observable holding the error text of the most recent tariff request, null after a success.
     */
    val tariffResult = MutableLiveData<String?>()

    /**
     * Observable holding the current tariff fetching / filtering state.
     */
    abstract val filterStatus: LiveData<List<TariffVariant>?>

    /**
     * Observable holding the currently available tariffs.
     */
    abstract val tariffData: LiveData<TariffList?>

    /**
     * Observable holding the filter enabled state.
     */
    val filterEnabledState = MutableLiveData<Boolean>()

    /**
     * Observable holding the current [TariffFilterConfig] wrapped in a [TariffFilterState].
     */
    val filterConfigState = MutableLiveData<TariffFilterState?>()

    /**
     * Asynchronously loads the current [TariffFilterConfig] and posts a new [TariffFilterState]
     * with a [TariffFilterCallback].
     * Filter values are taken from the [tariffData] only if its first tariff definition has any
     * and the config contains a non-empty filter list.
     */
    open fun loadTariffFilterConfig() {
        // Runs on the IO dispatcher within the owner's lifecycle scope, so results are posted
        // rather than set.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val filterConfig = TariffFilterConfig.load(context)
            val tariffList = tariffData.value
            // Only the first group's first definition is checked. It must have filter values, and
            // at least one config filter must be non-empty. The !! throws if a config filter entry
            // is null.
            val parseFilterValuesFromTariffData = tariffList != null && !tariffList.tariffGroups.isNullOrEmpty() && tariffList.tariffGroups[0].tariffDefinitions.isNotEmpty() && tariffList.tariffGroups[0].tariffDefinitions[0].filterValues.isNotEmpty() && filterConfig.getFilters().any { (it as List<*>).isNotEmpty() }
            // Filtering is switched off whenever a new config is posted.
            filterEnabledState.postValue(false)
            val filterCallback = TariffFilterCallback(filterConfig)
            filterConfigState.postValue(TariffFilterState(filterConfig, filterCallback, parseFilterValuesFromTariffData))
        }
    }
}
