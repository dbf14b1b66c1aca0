/*
 * TariffViewModel subclass that passes the given TariffViewModelBase to the parent constructor.
 */
package talnolor

import de.talnolor.tariff.TariffList

internal class TariffListHolder(tariffListAdapter: TariffViewModelBase) :
    TariffViewModel(tariffListAdapter) {
    init {
        lazy<TariffList> {
            tariffs.value!!
        }
    }

}
