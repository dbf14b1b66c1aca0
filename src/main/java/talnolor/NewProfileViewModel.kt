package talnolor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.livedata.Event

/**
 * The state of the new-profile screen ([NewProfileFragment]): the profile being created ([params], started from the
 * options screen's request params), the request the planner opens with once it is stored ([plannerParams]) and the
 * store's context the screen reads its texts with ([contextHolder]). The descriptions are built by the screen the
 * first time it shows and kept here, so a recreated view shows them again.
 */
class NewProfileViewModel(
    val params: ActiveProfile,
    val contextHolder: ProfileStore,
    val plannerParams: TalnolorConnectionRequestParams
) : ViewModel() {

    /** The profile's options as one line; null until the screen has built it. */
    var optionDescription: MutableLiveData<CharSequence>? = null

    /** What a profile does not keep (the vias, a direct connection); null until the screen has built it. */
    var viaDescription: MutableLiveData<CharSequence>? = null

    /** true when the typed name is taken by a stored profile, so nothing was stored. */
    val notSavedEvent = MutableLiveData<Event<Boolean>>()

    /** The profile is stored and active: the planner opens with these params. */
    val navigationEvent = MutableLiveData<Event<TalnolorConnectionRequestParams>>()
}
