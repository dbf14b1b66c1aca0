package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.data.TariffData
import de.talnolor.data.TariffVariant
import de.talnolor.tariff.TariffList

/** The tariffs of a location: its [tariff] as a [TariffList] (no connection, so no sections). */
class LocationTariffLoader(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    tariff: TariffData,
) : TariffViewModelBase(context, lifecycleOwner) {
    override val tariffData: LiveData<TariffList?> = MutableLiveData(TariffLinks.buildTariffResult(context, tariff, false, null))
    override val filterStatus: LiveData<List<TariffVariant>?> = MutableLiveData(tariff.variantList)
}
