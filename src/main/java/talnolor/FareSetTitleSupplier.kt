package talnolor

import de.talnolor.hci.model.HCIFareSet
import de.talnolor.hci.model.HciCommon

/**
 * The title TariffDataMapper gives a fare set (`lazy(FareSetTitleSupplier(fareSet, common))`), which stands in
 * TariffFareSet's icon name: the name of the fare set's icon in the answer's common icons. Without common or with an
 * icon index that finds no icon, there is none (null).
 */
class FareSetTitleSupplier(private val fareSet: HCIFareSet, private val commonHci: HciCommon?) : () -> String? {
    override fun invoke(): String? = HciConverters.getListItemOrNull(commonHci?.icoL, fareSet.iconIndex)?.icon
}
