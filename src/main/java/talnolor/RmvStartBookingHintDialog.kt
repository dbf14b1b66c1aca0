/*
 * Shows a hint before a sharing booking link is opened, or opens the link at once when a stored
 * preference says to skip the hint. showStartBookingHint picks the path. registerResultListener
 * must be called on the same host fragment. The dialog, shown on the host's child fragment
 * manager, posts its result there under a fixed request key, and the listener opens the link. Each
 * dismissal adds one to a counter in the app's preferences data store.
 */
package talnolor

import android.content.DialogInterface
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import de.talnolor.data.json.talnolorJson
import de.talnolor.utils.JsonParcel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class RmvStartBookingHintDialog : BaseDialogFragment() {
    private val viewModel: RmvSharingViewModel by viewModels()

    init {
        setup(DialogSetup.DEFAULT.build())
    }

    @Composable
    override fun DialogContent() {
        // Starts as false until the view model's LiveData emits; it is observed as Compose state
        // so the content recomposes when it changes.
        val isSuccess by viewModel.bookingSuccess.observeAsState(false)
        RmvStartBookingHintDialogContent(
            bookingSuccess = isSuccess,
            onBookingClicked = { sharingLinkSent ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // The link comes from the fragment argument set in showStartBookingHint, not
                    // from the callback's parameter.
                    val result = RmvStartBookingHintDialogResult(sharingLink = requireArguments().getString("ARG_SHARING_LINK"))
                    // A dialog fragment posts to its parent fragment manager, here the host's
                    // child fragment manager, so the listener from registerResultListener receives
                    // it.
                    setFragmentResult(
                        "RMV_START_BOOKING_DIALOG_REQUEST_KEY",
                        bundle { "RMV_START_BOOKING_DIALOG_RESULT_KEY" talnolorTo result },
                    )
                }
            },
            onCancelClicked = { dismiss() },
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Taken before launching because the fragment may be detached when the coroutine runs, and
        // requireContext would then throw.
        val applicationContext = requireContext().applicationContext
        // Counts how often the hint has been closed
        GlobalScope.launch {
            applicationContext.dataStore.edit { preferences ->
                val count = preferences[RMV_START_BOOKING_DIALOG_SHOWN_COUNT]
                // A missing counter counts as 0, so the first dismissal stores 1.
                preferences[RMV_START_BOOKING_DIALOG_SHOWN_COUNT] = (count ?: 0L) + 1L
            }
        }
    }

    companion object {

        fun registerResultListener(fragment: Fragment) {
            fragment.childFragmentManager.setFragmentResultListener(
                "RMV_START_BOOKING_DIALOG_REQUEST_KEY",
                fragment,
            ) { _, result: Bundle ->
                val data = if (result.containsKey("RMV_START_BOOKING_DIALOG_RESULT_KEY")) {
                    val serializer = RmvStartBookingHintDialogResult.serializer()
                    val parcel = result.getParcelable<JsonParcel>("RMV_START_BOOKING_DIALOG_RESULT_KEY")
                    // The parcel holds either the object itself or JSON text, which is decoded
                    // with the result's serializer; a null parcel or null JSON gives null.
                    when (val content = parcel?.content) {
                        null -> null
                        is JsonParcel.Payload.FromGsonable -> content.data as RmvStartBookingHintDialogResult?
                        is JsonParcel.Payload.FromSerializableX<*> -> content.data as RmvStartBookingHintDialogResult?
                        is JsonParcel.Payload.FromBundle -> content.json?.let { talnolorJson.decodeFromString(serializer, it) }
                    }
                } else {
                    null
                }
                data?.let {
                    val context = fragment.requireContext()
                    val childFragmentManager = fragment.childFragmentManager
                    data.sharingLink?.openExternalLink(context, childFragmentManager)
                }
            }
        }

        /**
         * Uses requireContext, so the fragment must be attached; it suspends only to read the
         * first preferences snapshot.
         */
        suspend fun showStartBookingHint(sharingLink: String?, fragment: Fragment) {
            val skipHint = fragment.requireContext()
                .dataStore.data
                .map { it[SKIP_RMV_START_BOOKING_DIALOG] }
                .first()

            // Only an explicit true skips the dialog; a missing preference shows it.
            if (skipHint == true) {
                val context = fragment.requireContext()
                val childFragmentManager = fragment.childFragmentManager
                sharingLink?.openExternalLink(context, childFragmentManager)
            } else {
                RmvStartBookingHintDialog()
                    .apply {
                        // The link travels in the arguments, so it survives recreation of the
                        // dialog.
                        arguments = bundleOf("ARG_SHARING_LINK" to sharingLink!!)
                    }
                    .show(fragment.childFragmentManager, null)
            }
        }
    }
}
