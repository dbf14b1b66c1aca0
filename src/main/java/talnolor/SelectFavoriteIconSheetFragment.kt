/*
 * Shows a bottom sheet listing favorite icons from the view model's LiveData and returns the
 * chosen icon URI to the caller as a fragment result when the sheet is dismissed.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels

class SelectFavoriteIconSheetFragment : ComposeBottomSheetFragment() {

    private val viewModel: FavoriteIconViewModel by viewModels()

    @Composable
    override fun SheetContent(dismiss: () -> Unit) {
        val state by viewModel.icons.observeAsState(emptyList())

        FavoriteIconSheetContent(
            icons = { state },
            select = { iconUri: String ->
                viewModel.selectedIconUri = iconUri
                dismiss()
            },
            dismiss = { dismiss() }
        )
    }

    override fun dismiss() {
        setFragmentResult(
            "RmvSelectFavoriteIconBottomSheetFragment#REQUEST_KEY",
            bundleOf("RmvSelectFavoriteIconBottomSheetFragment#RESULT_KEY" to viewModel.selectedIconUri)
        )
        super.dismiss()
    }
}
