/*
 * Shows the long-press dialog for a suggestion that comes either from location history or from a
 * stored connection request, and sends the user's choice back through FragmentResultBus. onCreate
 * reads the selected keys from the arguments and asks the view model to load the matching entries.
 * DialogContent observes both entries as state and works out the favorite and deletable flags from
 * them. Each button wraps a SuggestionLongClickResult in a JsonParcel, publishes it under
 * REQUEST_CODE and then dismisses the dialog.
 */
package talnolor

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import de.talnolor.utils.JsonParcel

class RmvSuggestionLongClickDialogFragment : ComposeDialogFragment() {

    companion object {

        const val REQUEST_CODE = "RmvSuggestionLongClickDialogFragment#REQUEST_CODE"
        private const val ARG_SELECTED_LOCATION = "de.talnolor.rmv.map.RmvSuggestionLongClickDialogFragment#ARG_SELECTED_LOCATION"
        private const val ARG_SELECTED_REQUEST_PARAMS = "de.talnolor.rmv.map.RmvSuggestionLongClickDialogFragment#ARG_SELECTED_REQUEST_PARAMS"
    }

    private val viewModel: RmvSuggestionLongClickViewModel by viewModels()

    @Composable
    override fun DialogContent() {
        val locationState = viewModel.locationHistoryEntry.observeAsState()
        val connectionState = viewModel.connectionHistoryEntry.observeAsState()

        val isFavorite = when {
            locationState.value != null -> locationState.value!!.isFavorite
            connectionState.value != null -> connectionState.value!!.isFavorite
            else -> false
        }

        // A favorite connection entry cannot be deleted, but a location entry stays deletable even
        // when it is a favorite. When neither entry has loaded, isFavorite is false, so deletion
        // is offered.
        val isDeletable = !isFavorite || locationState.value != null

        SuggestionLongClickDialog.DialogContent(
            isFavorite,
            isDeletable,
            {
                val resultBundle = Bundle()
                // The location key takes precedence over the connection key; if neither entry has
                // loaded, an empty key is sent.
                val result = SuggestionLongClickResult(
                    locationState.value?.key ?: connectionState.value?.key ?: "",
                    addToFavoritesClicked = true
                )
                resultBundle.putParcelable(
                    "RESULT_KEY",
                    JsonParcel(JsonParcel.Payload.FromSerializableX(result, SuggestionLongClickResult.serializer()))
                )
                // The receiver must read RESULT_KEY from this bundle and decode it with the same
                // SuggestionLongClickResult serializer.
                FragmentResultBus.setResult(this, REQUEST_CODE, resultBundle)
                dismiss()
            },
            {
                // Same as the favorite callback, except that it sets deleteHistoryClicked.
                val resultBundle = Bundle()
                val result = SuggestionLongClickResult(
                    locationState.value?.key ?: connectionState.value?.key ?: "",
                    deleteHistoryClicked = true
                )
                resultBundle.putParcelable(
                    "RESULT_KEY",
                    JsonParcel(JsonParcel.Payload.FromSerializableX(result, SuggestionLongClickResult.serializer()))
                )
                FragmentResultBus.setResult(this, REQUEST_CODE, resultBundle)
                dismiss()
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Either key may be absent, and only the keys that are present trigger a load.
        // requireArguments throws if the fragment was created without an arguments bundle.
        val locationKey = requireArguments().getString(ARG_SELECTED_LOCATION)
        if (locationKey != null) {
            viewModel.loadLocation(locationKey)
        }

        val requestParametersKey = requireArguments().getString(ARG_SELECTED_REQUEST_PARAMS)
        if (requestParametersKey != null) {
            viewModel.loadRequestParameters(requestParametersKey)
        }
    }
}
