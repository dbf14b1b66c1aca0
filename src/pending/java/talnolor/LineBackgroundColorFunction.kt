/*
 * Returns the card line's styled background color, but returns null while a highlight is active at
 * a position past the card's index. For example, with card index 2, an active position of 3 gives
 * null and a position of 2 gives the color.
 */
package talnolor

import android.content.Context
import de.talnolor.utils.StyledLineResourceProvider

public class LineBackgroundColorFunction(
    private val card: Card,
    private val context: Context
) : Function1<HighlightState?, Int?> {
    @Override
    public override fun invoke(state: HighlightState?): Int? {
        val lineBackgroundColor: Int? = StyledLineResourceProvider.forDetails(this.context, card.line)
            .getLineBackgroundColor()
        if (state != null && state.active && state.position > card.getIndex()) {
            return null
        }
        return lineBackgroundColor
    }
}
