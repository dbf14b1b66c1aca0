package talnolor

import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.talnolor.data.Location
import de.talnolor.rmv.history.RmvConnectionHistoryEntry
import de.talnolor.rmv.history.RmvLocationHistoryEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * The long-click menu of a history entry (RmvSuggestionLongClickDialogFragment): its view model, its content and the
 * way its choice goes back.
 */

/** Loads the history entry the menu is about: a location or a connection request, each given serialized. */
class RmvSuggestionLongClickViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = LocationHistoryRepository.getInstance(application)

    private val mutableLocationHistoryEntry = MutableLiveData<RmvLocationHistoryEntry?>()
    private val mutableConnectionHistoryEntry = MutableLiveData<RmvConnectionHistoryEntry?>()

    /** The history entry of the location, once loaded (null if the location is not in the history). */
    val locationHistoryEntry: LiveData<RmvLocationHistoryEntry?> = mutableLocationHistoryEntry

    /** The history entry of the connection request, once loaded (null if it is not in the history). */
    val connectionHistoryEntry: LiveData<RmvConnectionHistoryEntry?> = mutableConnectionHistoryEntry

    fun loadLocation(serializedLocation: String) {
        val location = Location.deserialize(serializedLocation) ?: return
        viewModelScope.launch {
            mutableLocationHistoryEntry.value = withContext(Dispatchers.IO) {
                repository.entryDao.getByHistoryKey(location.historyKey).first()
            }
        }
    }

    fun loadRequestParameters(serializedParams: String) {
        viewModelScope.launch {
            mutableConnectionHistoryEntry.value = withContext(Dispatchers.IO) {
                repository.lookupDao.observeAll().first().find { it.requestParams.serialize() == serializedParams }
            }
        }
    }
}

/**
 * The menu's content as the dialog calls it.
 */
object SuggestionLongClickDialog {

    @Composable
    fun DialogContent(
        isFavorite: Boolean,
        isDeletable: Boolean,
        onAddToFavoritesClick: () -> Unit,
        onDeleteClick: () -> Unit,
    ) = RmvSuggestionLongClickDialogContent(isFavorite, isDeletable, onAddToFavoritesClick, onDeleteClick)
}

/** A menu entry with an icon (the long-click menu's buttons): the text link button of the option dialogs. */
@Composable
fun MenuButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Painter,
    text: String,
    horizontalArrangement: Arrangement.Horizontal,
) = RmvButtonTextLink(modifier = modifier, onClick = onClick, iconName = icon, text = text, arrangement = horizontalArrangement)

/** Hands a dialog's result to the fragment that showed it (the listener on the manager the dialog was shown on). */
object FragmentResultBus {
    fun setResult(fragment: Fragment, requestKey: String, result: android.os.Bundle) {
        fragment.parentFragmentManager.setFragmentResult(requestKey, result)
    }
}
