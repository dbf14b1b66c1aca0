package talnolor

import android.view.View
import android.view.ViewStub
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.talnolor.android.R
import de.talnolor.tariff.TariffInfoBoxContentView
import de.talnolor.tariff.TariffInfoBoxDefinition
import de.talnolor.tariff.TariffInfoBoxGroupDefinition
import de.talnolor.tracking.Webbug
import de.talnolor.utils.ViewUtils

/**
 * Header whose pages show one tariff info box each; the selected box is kept in selectedInfoBox.
 */
class TariffHeaderController(
    initInfoBox: TariffInfoBoxDefinition,
    val tariffInfo: TariffInfoBoxGroupDefinition?,
) : HeaderInflater() {
    /**
     * Holds the box of the current page; page swipes update it through postValue.
     */
    val selectedInfoBox = MutableLiveData<TariffInfoBoxDefinition>(initInfoBox)

    override fun inflateHeader(headerStub: ViewStub) {
        val res = R.layout.haf_tariff_header_infobox
        headerStub.layoutResource = res
        val header: View = headerStub.inflate()

        val tariffInfoBox: TariffInfoBoxContentView? = header.findViewById(R.id.tariff_info_content)
        val pager: ViewPager2? = header.findViewById(R.id.content_tariff_infobox_pager)
        val indicator: TabLayout? = header.findViewById(R.id.content_tariff_infobox_pager_indicator)
        val hasInfoBoxes: Boolean = tariffInfo != null
        val initialInfoBox = selectedInfoBox.value!!

        if (tariffInfoBox != null) {
            val visibility = if (hasInfoBoxes) {
                // Combines the longest text of every field so that the highest page can be measured
                val infoBoxes = tariffInfo!!.tariffInfoBoxDefinitions
                // Each field is picked on its own, so the fields of this combined box may come
                // from different boxes. Its height is at least that of any single page.
                val longestInfoBox = TariffInfoBoxDefinition(
                    name = longestOf(infoBoxes) { it.name },
                    description = longestOf(infoBoxes) { it.description },
                    subline = longestOf(infoBoxes) { it.subline },
                    toSection = longestOf(infoBoxes) { it.toSection },
                    fromSection = longestOf(infoBoxes) { it.fromSection }
                )
                tariffInfoBox.setTariffInfoBox(longestInfoBox, "TariffDetailsHeaderInfo", true)
                // Only used for measuring, the layout listener hides it afterwards
                View.INVISIBLE
            } else {
                tariffInfoBox.setTariffInfoBox(initialInfoBox, "TariffDetailsHeaderInfo", true)
                View.VISIBLE
            }
            tariffInfoBox.visibility = visibility
        }
        ViewUtils.setVisible(pager, hasInfoBoxes)
        ViewUtils.setVisible(indicator, hasInfoBoxes)
        // Without info boxes the box is shown directly and no layout listener is added, so it
        // stays visible.
        if (pager == null || !hasInfoBoxes || indicator == null) return
        val infoBoxes = tariffInfo!!.tariffInfoBoxDefinitions

        val infoBoxAdapter = TariffInfoBoxPagerAdapter(infoBoxes)
        pager.adapter = infoBoxAdapter

        // Falls back to the first page when the initial box is not in the list.
        val initialIndex = if (infoBoxes.contains(initialInfoBox)) infoBoxes.indexOf(initialInfoBox) else 0
        pager.currentItem = initialIndex
        TabLayoutMediator(indicator, pager, ::configureTab).attach()
        // Starting from the initial index makes the first swipe direction relative to the page
        // shown first.
        pager.registerOnPageChangeCallback(PageSwipeTracker(initialIndex))
        // After the first layout, the listener copies the measured height to the pager and hides
        // the measuring view.
        tariffInfoBox?.viewTreeObserver?.addOnGlobalLayoutListener(HeaderLayoutListener(tariffInfoBox, pager))
    }

    inner class PageSwipeTracker(var lastPosition: Int) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            tariffInfo?.tariffInfoBoxDefinitions?.get(position)?.let {
                selectedInfoBox.postValue(it)
            }
            // Selecting the same position again counts as "forward".
            val type = if (position < lastPosition) "backward" else "forward"
            Webbug.trackEvent("tariff-overview-header-swiped", Webbug.Param("type", type))
            lastPosition = position
        }
    }

    companion object {
        /**
         * A null field counts as length 0, and on a tie the earlier value is kept. An empty list
         * gives null. Example: ["ab", null, "xyz", "abc"] gives "xyz".
         */
        inline fun <T  > longestOf(list: List<T>, selector: (T) -> String?): String? {
            val allFields = list.map { selector(it) }
            var longest = allFields.firstOrNull()
            for (field in allFields.drop(1)) {
                if ((longest?.length ?: 0) < (field?.length ?: 0)) {
                    longest = field
                }
            }
            return longest
        }

        fun configureTab(tab: TabLayout.Tab, position: Int) {
            // The tabs only act as page indicator and need no configuration
        }
    }
}
