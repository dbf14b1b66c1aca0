package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The state of the navigation map ([ConnectionNavigationScreen]), shared with its card fragments ([CardFragment]) in
 * the view model scope "navigation": the cards of the shown connection and the followed trip's progress.
 */
class ConnectionNavigationViewModel : ViewModel() {

    /** The cards of the shown connection; the screen sets them. */
    val mutableItems = MutableLiveData<List<Card>>(emptyList())

    /** The cards the card pager and its fragments show. */
    val items: LiveData<List<Card>> get() = mutableItems

    /** The followed trip's progress (null while no trip is followed); the cards read it. */
    val progressLive = MutableLiveData<NavigationProgress?>()
}
