/*
 * Supplies the texts, icon keys and icons used for smart locations, all read from parallel
 * resource arrays that are matched by index. The template list, text, key and drawable lookups
 * share those arrays, so one index picks the same entry in each. Icons come either from a drawable
 * resource named after a key or from a bitmap drawn from initials, which makeInitials derives from
 * a name.
 */
package de.talnolor.data.history

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import de.talnolor.android.R
import de.talnolor.utils.GraphicUtils
import talnolor.DrawableUtils
import java.util.Locale
import java.util.regex.Pattern

class SmartLocationResourceProvider(val context: Context) {
    private val resources = context.resources
    private val texts = resources.getStringArray(R.array.haf_takemethere_texts)!!
    private val iconIds = resources.getStringArray(R.array.haf_takemethere_icon_ids)!!
    /**
     * Each integer in the template array is used as an index into both texts and iconIds, and an
     * index that is out of range in either array gives a null entry instead of being dropped, so
     * the list keeps the template array's length.
     */
    val templateItems: List<SmartLocationCandidate?>? by lazy {
        resources.getIntArray(R.array.haf_takemethere_template_icons).map { i ->
            val text = getText(i)
            val iconId = getIconId(i)
            if (text != null && iconId != null) SmartLocationCandidateImpl(alias = text, iconKey = iconId)
            else null
        }.toList()
    }

    companion object {
        /**
         * Extracts initials from a string.
         * If the input string has 1 or 2 characters, the whole text is returned, capitalized.
         * Otherwise, we take the first letters of up to two capitalized words.
         * If there are no (valid starters of) capitalized words, we take the first letters of the first two words, capitalized.
         * If nothing matches, "?" is returned.
         */
        fun makeInitials(s: String): String {
            if (s.length in 1..2) return s.uppercase(Locale.getDefault())
            var initials = ""
            var moreInitials = ""
            // Java's \w without a Unicode flag matches only ASCII letters, digits and underscore,
            // so accented letters are listed explicitly; a match is one word-starting character,
            // optionally preceded by a space.
            val wordPattern = "((^| )[\\wÄÁÀÂÅÆÉÈÊÎÖÓÒÔØÜÚÙÛäáàâåæéèêîöóòôøüúùû])"
            val matcher = Pattern.compile(wordPattern).matcher(s)
            // Example: "Hauptbahnhof Berlin" matches "H" and " B", giving "HB"; "am markt" has no
            // uppercase starters, so moreInitials becomes "am" and "AM" is returned.
            while (matcher.find() && initials.length < 2) {
                val group = matcher.group()
                val trimmed = group.trim { it <= ' ' }

                if (moreInitials.length < 2)
                    moreInitials += trimmed

                if (trimmed[0].isUpperCase())
                    initials += trimmed

            }
            return if (initials.isNotEmpty()) initials
            else if (moreInitials.isNotEmpty()) moreInitials.uppercase(Locale.getDefault())
            else "?"
        }
    }

    fun getText(index: Int): String? = texts.getOrNull(index)

    fun getIconId(index: Int): String? = iconIds.getOrNull(index)

    /**
     * Null is returned when the index is out of range, when no drawable exists for the key, or
     * when the icon cannot load a drawable.
     */
    fun getDrawable(index: Int): Drawable? = iconIds.getOrNull(index)?.let {
        getIconForKey(it)?.loadDrawable(context) ?: return@let null
    }

    /**
     * Uses the shorter array so that every index below this count is valid for both getText and
     * getIconId.
     */
    fun getIconCount(): Int = texts.size.coerceAtMost(iconIds.size)

    fun getIconForKey(key: String): Icon? {
        val resId = GraphicUtils.getDrawableResByName(context, "haf_emoji_${key.lowercase(Locale.getDefault())}")
        // A resource id of 0 is treated as no drawable for that key.
        return if(resId == 0) null else Icon.createWithResource(context, resId)
    }

    fun getIconForInitials(initials: String?): Icon? {
        if (initials.isNullOrEmpty()) return null
        val mask = DrawableUtils.getDrawable(context, R.drawable.haf_emoji_mask) ?: return null
        // The mask drawable only sets the size of the generated bitmap.
        val width = mask.intrinsicWidth
        val height = mask.intrinsicHeight
        val bitmap = GraphicUtils.makeBitmapFromText(context,
                initials,
                width,
                height,
                context.resources.getDimensionPixelSize(R.dimen.haf_takemethere_initials_border_width))
        return Icon.createWithBitmap(bitmap)
    }

}
