/*
 * Turns a smart location candidate into a drawable. It uses the candidate's own icon when one
 * loads; otherwise it falls back to a placeholder emoji drawable.
 */
package talnolor

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import de.talnolor.android.R
import de.talnolor.data.history.SmartLocationCandidateImpl

class SmartLocationIconLoader(private val context: Context) :
    Function1<SmartLocationCandidateImpl, Drawable> {

    override fun invoke(candidate: SmartLocationCandidateImpl): Drawable {
        candidate.getIcon(context)?.loadDrawable(context)?.let {
            return it
        }

        return DrawableUtils.getDrawable(context, R.drawable.haf_emoji_placeholder)!!
    }
}
