/*
 * Delays building a details StyledLineResourceProvider for one section until it is invoked; each
 * call asks forDetails again.
 */
package talnolor

import android.content.Context
import de.talnolor.data.ConSection
import de.talnolor.utils.StyledLineResourceProvider

class StyledLineProviderLambda(
    private val context: Context,
    private val section: ConSection
) : () -> StyledLineResourceProvider {
    override fun invoke(): StyledLineResourceProvider =
        StyledLineResourceProvider.forDetails(context, section)
}
