package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.data.TariffVariant
import de.talnolor.tariff.TariffInfoBoxDefinition
import de.talnolor.tariff.TariffList

/** The tariffs of a tariff info box: the list the box carries; a box has no variants. */
class InfoBoxTariffLoader(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    infoBox: TariffInfoBoxDefinition,
) : TariffViewModelBase(context, lifecycleOwner) {
    override val tariffData: LiveData<TariffList?> = MutableLiveData(infoBox.tariffList)
    override val filterStatus: LiveData<List<TariffVariant>?> = MutableLiveData(null)
}
