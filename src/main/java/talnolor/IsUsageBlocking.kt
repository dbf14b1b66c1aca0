/*
 * True when usage has ended and blockExpired is not true, so null counts as unexpired.
 */
package talnolor

import de.talnolor.spf.service.UsageState

internal object IsUsageBlocking : Function2<UsageState?, Boolean?, Boolean> {
    override fun invoke(usageState: UsageState?, blockExpired: Boolean?): Boolean =
        SpfServiceUtils.isUsageEnded(usageState) && blockExpired != true
}
