package talnolor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

public abstract class TariffViewModel2(
    public val tariffLoader: TariffViewModelBase,
) : ViewModel() {
    val tariffs = tariffLoader.getTariffData()

    val selection = MutableLiveData(false)

    /**
     * Recomputed only when the filter-enabled state changes; loading is read here, not observed,
     * and null in either value throws.
     */
    val isNotLoading = tariffLoader.getFilterEnabledState().map { !loading.value!! && it!! }

    val loading = MutableLiveData(false)

    val hasTariffSelection = tariffLoader.getFilterConfigState().map(NonNullFilter)

    val isLoading = tariffLoader.getFilterEnabledState().map { loading.value!! && it!! }

    val errors = tariffLoader.getErrors()

    val variants = tariffLoader.getVariants()

    val hasVariants = tariffLoader.getVariants().map(NonEmptyListFilter)

    val hasSingleVariant = variants.map(TariffSingleVariantFilter)

    /**
     * False, not true, when hasSingleVariant is null.
     */
    val hasMultipleVariants = hasSingleVariant.map(IsFalseFilter)
}
