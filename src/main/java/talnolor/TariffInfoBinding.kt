/*
 * A tariff view model that reads an info box definition once, on first access, by casting the
 * current value of a LiveData.
 */
package talnolor

import androidx.lifecycle.LiveData
import de.talnolor.tariff.TariffInfoBoxDefinition

internal class TariffInfoBinding(tariffListAdapter: TariffViewModelBase, tariffInfoBox: LiveData<out Any>) : TariffViewModel(tariffListAdapter) {

    private val tariffInfoBox: TariffInfoBoxDefinition by lazy {
        tariffInfoBox.value!! as TariffInfoBoxDefinition
    }
}
