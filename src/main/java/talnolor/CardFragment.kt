package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import de.talnolor.android.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A page of the navigation map's card pager: shows the card of class [cardDataClass] at its position in the cards of
 * the navigation map's [ConnectionNavigationViewModel] (argument "de.talnolor.arguments.CARD_INDEX"), in its layout
 * [layoutRes].
 */
abstract class CardFragment<C : Card> : Fragment() {

    /** The layout of the card's view. */
    abstract val layoutRes: Int

    /** The class of the cards this fragment shows. */
    abstract val cardDataClass: Class<C>

    /** The card's position in the pager. */
    val cardIndex: StateFlow<Int> by lazy { MutableStateFlow(requireArguments().getInt(ARG_CARD_INDEX)) }

    protected val navigationViewModel: ConnectionNavigationViewModel by createViewModelLazy(
        ConnectionNavigationViewModel::class,
        ScopedViewModelStoreProducer(this, "navigation"),
        factoryProducer = { NavigationViewModelFactory(this) }
    )

    fun cardClass(): Class<C> = cardDataClass

    /** The card at this fragment's position, null while the cards there are of another class (or none). */
    fun cardLiveData(): LiveData<C?> = navigationViewModel.items.map(CardInstanceFinder(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    /**
     * Looks up the card's views in [cardContent] and shows the card in them. The base shows the card's title in the
     * title view, when the layout has one, again with each change of the trip's progress.
     */
    open fun bindViews(cardContent: View) {
        val titleView = cardContent.findViewById<TextView>(R.id.text_navigate_card_title) ?: return
        val card = cardLiveData()
        val update = {
            titleView.text = card.value?.buildTitle(context)?.get(requireContext())
        }
        card.observe(viewLifecycleOwner) { update() }
        navigationViewModel.progressLive.observe(viewLifecycleOwner) { update() }
    }

    companion object {
        const val ARG_CARD_INDEX = "de.talnolor.arguments.CARD_INDEX"
    }
}
