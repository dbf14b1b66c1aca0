/*
 * Compose content function that draws LabelContent with the stored label, passing the stored
 * change bits with bit 1 set.
 */
package talnolor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2

internal class ContentLambda4(private val label: String, private val changedBits: Int) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        LabelContent(label, composer, updateChangedFlags(changedBits or 1))
    }
}
