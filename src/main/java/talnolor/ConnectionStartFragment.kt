package talnolor

import android.view.View
import android.widget.TextView
import de.talnolor.android.R

/**
 * The navigation map's first card ([ConnectionStartCard]): when the trip departs (its title) and from where.
 */
class ConnectionStartFragment : CardFragment<ConnectionStartCard>() {

    override val layoutRes: Int
        get() = R.layout.haf_navigate_swipe_card_item

    override val cardDataClass: Class<ConnectionStartCard>
        get() = ConnectionStartCard::class.java

    override fun bindViews(cardContent: View) {
        super.bindViews(cardContent)
        val textView = cardContent.findViewById<TextView>(R.id.text_navigate_card_text)
        cardLiveData().observe(viewLifecycleOwner) { card ->
            textView.text = card?.lineName
        }
    }
}
