package talnolor

import de.talnolor.data.TariffVariant

object TariffSingleVariantFilter : (List<TariffVariant>?) -> Boolean {
    override fun invoke(tariffVariants: List<TariffVariant>?): Boolean {
        // True when exactly one variant has no details, or the list is empty; null gives false.
        return if (
            !tariffVariants.isNullOrEmpty() &&
            tariffVariants.count {
                it.tariffContext == null
            } == 1
        ) {
            true
        } else {
            tariffVariants?.isEmpty() == true
        }
    }
}
