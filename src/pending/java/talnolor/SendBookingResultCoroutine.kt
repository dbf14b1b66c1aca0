/*
 * Sends the dialog's result, optionally starts the booking, and then dismisses the dialog.
 */
package talnolor

import android.os.Bundle
import de.talnolor.utils.JsonParcel
import kotlinx.coroutines.withContext

/**
 * The sharing-link argument is wrapped in a JsonParcel and published under the request key before
 * any booking starts.
 */
internal suspend fun RmvStartBookingHintDialog.sendBookingResult(startBooking: Boolean) {
    val result = Bundle()
    result.putParcelable(
        "RMV_START_BOOKING_DIALOG_RESULT_KEY",
        JsonParcel(JsonParcel.Payload.FromSerializableX(RmvStartBookingHintDialogResult(requireArguments().getString(
            "ARG_SHARING_LINK")),RmvStartBookingHintDialogResult.serializer()))
    )
    FragmentResultBus.setResult(
        this,
        "RMV_START_BOOKING_DIALOG_REQUEST_KEY",
        result
    )
    // withContext suspends until sharingBookingBlock finishes, so dismiss waits for it; the cast
    // throws unless the view model is an RmvSharingViewModel.
    if (startBooking) {
        withContext((viewModel.value as RmvSharingViewModel).scope) {
            sharingBookingBlock()
        }
    }
    dismiss()
}
