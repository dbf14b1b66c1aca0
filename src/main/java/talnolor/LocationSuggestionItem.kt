/*
 * Presents a location suggestion row whose title, description, icon and favorite state are
 * recomputed from the parent's values plus the current search query. Setting query pushes it into
 * queryData, which each derived LiveData combines with its parent source through a mapper;
 * highlightMatches bolds the query's tokens inside a title.
 */
package talnolor

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.utils.livedata.multiMapLiveData
import java.util.Locale
import java.util.regex.Pattern

class LocationSuggestionItem(
    location: Location, context: Context, val highlightEnabled: Boolean
) :
    LocationItem(context, location) {

    /**
     * Kept both as a plain field, which highlightMatches reads, and in queryData, which drives the
     * derived LiveData.
     */
    var query: String? = null
        set(value) {
            field = value
            queryData.value = value
        }
    override var dividerColor: Int = R.color.haf_divider
    private val queryData = MutableLiveData<String?>(null)

    /** The suggestion this row shows. */
    @JvmField
    val suggestion = MutableLiveData<LocationSuggestion>()

    private val descriptionLiveData = multiMapLiveData(
        super.description,
        queryData,
        LocationSuggestionDescriptionMapper(this)
    )

    private val titleLiveData =
        multiMapLiveData(super.title, queryData, LocationSuggestionTitleMapper(this))

    private val drawableLiveData: LiveData<Drawable?> =
        multiMapLiveData(super.drawable, queryData, NearbyOverlayIconMapper())

    private val favorableLiveData = multiMapLiveData(
        super.isFavorable, queryData, locationData, FavoriteBadgeMapper(this)
    )

    override val isRecent = true

    override val isBookmark get() = !isSelectable

    /**
     * Selectable only when the config flag is unset, the type is 1 and the location lists
     * products; isBookmark is always the inverse.
     */
    override val isSelectable
        get() = !AppConfig.instance.getBoolean("STATION_LIST_HIDE_PRODUCTS", false) &&
                location.type == 1 && location.products.isNotEmpty()

    override val isDirectionHidden
        get() = super.isDirectionHidden && (location.type == 1 || location.type == 3 ||
                location.type == 2) && position != null

    override val lineCount: Int get() = Int.MAX_VALUE

    override val description: LiveData<out CharSequence> get() = descriptionLiveData

    override val title: LiveData<out CharSequence> get() = titleLiveData

    override val drawable: LiveData<Drawable?> get() = drawableLiveData

    override val isFeatureLocation: Boolean get() = true

    override val isFavorable: LiveData<Boolean> get() = favorableLiveData

    companion object {

        fun highlightMatches(
            item: LocationSuggestionItem,
            title: CharSequence
        ): CharSequence {
            // Matching runs on lowercased copies, but spans are set on the original title, so
            // offsets come from the lowercased text.
            val titleStr = title.toString().lowercase(Locale.getDefault())
            val highlightZone = item.query?.trim()?.lowercase(Locale.getDefault())

            // A null, empty or all-blank query returns the title unchanged.
            return if (!highlightZone.isNullOrEmpty()) {
                val result = SpannableString(title)
                // Tokens are the query split at each non-word character, e.g. "main st" gives main
                // and st.
                val tokens = highlightZone.split("\\W".toRegex()).toTypedArray()
                // \w* also matches empty runs between words; the trim check below skips those.
                val matcher = Pattern.compile("(\\w*)").matcher(titleStr)
                while (matcher.find()) {
                    if (matcher.group().trim().isNotEmpty()) {
                        for (token in tokens) {
                            if (matcher.group()
                                    .contains(token)
                            ) {
                                // Bolds only the first occurrence of each token inside the word;
                                // e.g. query "main st" on "Mainz Hbf Stand" bolds 0–4 (Main) and
                                // 10–12 (St).
                                val start = matcher.start(0) + matcher.group().indexOf(token)
                                result.setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    start,
                                    start + token.length,
                                    0
                                )
                            }
                        }
                    }
                }
                return result
            } else title
        }


    }
}
