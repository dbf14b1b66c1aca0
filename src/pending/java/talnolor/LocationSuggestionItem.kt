package talnolor

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.data.Location
import de.talnolor.utils.livedata.multiMapLiveData
import java.util.Locale
import java.util.regex.Pattern

class LocationSuggestionItem(
    location: Location, context: Context, private val highlightEnabled: Boolean
) :
    LocationItem(context, location) {

    var query: String? = null
    private var dividerColor: Int = 0
    private val queryData = MutableLiveData<String?>(null)
    /**
     * The description, title, drawable and favorable overrides each combine the base LiveData with
     * queryData through a mapper.
     */
    private val descriptionLiveData = super.getDescription().multiMapLiveData(
        queryData,
        mapper = LocationSuggestionDescriptionMapper(this)
    )

    private val titleLiveData =
        super.getTitle().multiMapLiveData(queryData, mapper = LocationSuggestionTitleMapper(this))

    private val drawableLiveData =
        super.getDrawable().multiMapLiveData(queryData, mapper = NearbyOverlayIconMapper())

    private val favorableLiveData = super.isFavorable().multiMapLiveData(
        queryData, getLocationData(), mapper = FavoriteBadgeMapper(this)
    )

    override fun isRecent() = true

    /**
     * An item is a bookmark exactly when it is not selectable.
     */
    override fun isBookmark() = !isSelectable()

    /**
     * When STATION_LIST_HIDE_PRODUCTS is true, no item is selectable. Otherwise only type 1
     * locations that have products are.
     */
    override fun isSelectable() =
        !AppConfig.instance.getBoolean("STATION_LIST_HIDE_PRODUCTS", false) &&
                location.type == 1 && location.products.isNotEmpty()

    override fun isDirectionHidden() =
        hideDirection && (location.type == 1 || location.type == 3 ||
                location.type == 2) && position != null

    override fun getDrawable(): LiveData<Drawable?> = drawableLiveData

    /**
     * Int.MAX_VALUE places no limit on the line count.
     */
    override fun getLineCount(): Int = Int.MAX_VALUE

    override fun getDividerColor(): Int = dividerColor

    override fun getDescription(): LiveData<CharSequence> = descriptionLiveData

    override fun getTitle(): LiveData<CharSequence?> = titleLiveData

    override fun isFeatureLocation(): Boolean = true

    override fun isFavorable(): LiveData<Boolean?> = favorableLiveData

    companion object {

        /**
         * Bolds each query token wherever it occurs inside a title word, ignoring case. With the
         * query " Main St " on "Mainz Hbf Station", the tokens "main" and "st" bold indices 0..4
         * and 10..12.
         */
        fun highlightMatches(
            item: LocationSuggestionItem,
            title: CharSequence
        ): CharSequence {
            val titleStr = title.toString().lowercase(Locale.getDefault())
            val highlightZone = item.query?.trim()?.lowercase(Locale.getDefault())

            // A null, empty or blank query returns the title unchanged, without spans.
            return if (!highlightZone.isNullOrEmpty()) {
                val result = SpannableString(title)
                val tokens = highlightZone.split("\\W".toRegex()).toTypedArray()
                // (\w*) also matches empty strings between words, and the check below skips them.
                val matcher = Pattern.compile("(\\w*)").matcher(titleStr)
                while (matcher.find()) {
                    if (matcher.group().trim().isNotEmpty()) {
                        for (token in tokens) {
                            if (matcher.group()
                                    .contains(token)
                            ) {
                                // Only the first occurrence of a token within each word is bolded.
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
