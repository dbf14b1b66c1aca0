/*
 * Exposes a tariff loader's LiveData to the UI and adds derived flags by mapping through the
 * filter objects. isLoading and isNotLoading combine the filter-enabled state with loading, but
 * they read loading only when filterEnabledState emits.
 */
package talnolor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

public abstract class TariffViewModel(
    public val tariffLoader: TariffViewModelBase,
) : ViewModel() {
    val tariffs = tariffLoader.tariffData

    val selection = MutableLiveData(false)

    /**
     * Both !! operators throw if loading or filterEnabledState holds null at emission time.
     */
    val isNotLoading = tariffLoader.filterEnabledState.map { !loading.value!! && it!! }

    val loading = MutableLiveData(false)

    val hasTariffSelection = tariffLoader.filterConfigState.map(NonNullFilter)

    val isLoading = tariffLoader.filterEnabledState.map { loading.value!! && it!! }

    val errors = tariffLoader.tariffResult

    val variants = tariffLoader.filterStatus

    val hasVariants = tariffLoader.filterStatus.map(NonEmptyListFilter)

    val hasSingleVariant = variants.map(TariffSingleVariantFilter)

    val hasMultipleVariants = hasSingleVariant.map(IsFalseFilter)
}
