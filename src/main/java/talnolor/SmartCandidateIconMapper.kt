/*
 * Maps a smart location candidate to its icon: the drawable that LocationResourceProvider gives
 * for its location. The current-position drawable is used when the candidate has no location or
 * the provider returns null.
 */
package talnolor

import android.content.Context
import android.graphics.drawable.Drawable
import de.talnolor.android.R
import de.talnolor.data.history.SmartLocationCandidateImpl
import de.talnolor.utils.LocationResourceProvider

private class SmartCandidateIconMapper(
    private val context: Context
) : (SmartLocationCandidateImpl) -> Drawable? {
    override fun invoke(candidate: SmartLocationCandidateImpl): Drawable? =
        candidate.location?.let { LocationResourceProvider(context, it).getDrawable() }
            ?: DrawableUtils.getDrawable(context, R.drawable.haf_emoji_curr_pos)

}
