package talnolor

import android.view.View
import android.widget.TextView
import de.talnolor.android.R

/**
 * A card of the navigation map for a section without a journey ([NavigationItem2]: a walk, transfer, ...): its title
 * and its text (what to do, how long and how far), again with each change of the trip's progress.
 */
class NavigationItemFragment : CardFragment<NavigationItem2>() {

    override val layoutRes: Int
        get() = R.layout.haf_navigate_swipe_card_item

    override val cardDataClass: Class<NavigationItem2>
        get() = NavigationItem2::class.java

    override fun bindViews(cardContent: View) {
        super.bindViews(cardContent)
        val textView = cardContent.findViewById<TextView>(R.id.text_navigate_card_text)
        val card = cardLiveData()
        val update = {
            textView.text = card.value?.getText(navigationViewModel.progressLive.value)?.get(requireContext())
        }
        card.observe(viewLifecycleOwner) { update() }
        navigationViewModel.progressLive.observe(viewLifecycleOwner) { update() }
    }
}
