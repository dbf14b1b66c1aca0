/*
 * A bottom sheet that edits connection-request options through RouteOptionsViewModel and hands the
 * outcome back to its caller as a fragment result. The Compose layout reads the selected index,
 * walk speed and result from LiveData. Each user action builds a new params object from
 * paramsFlow's current value, changes one thing and writes it back, so the view model receives a
 * new value every time. dismissAction publishes the serialized result before closing.
 */
package talnolor

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.viewModelFactory
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.options.model.EnumerableRequestOption
import de.talnolor.utils.TalnolorProductsUtils

class RouteOptionsBottomSheet : BaseSheetFragment() {
    /**
     * Created through a factory whose single initializer is handed this fragment.
     */
    private val viewModel: RouteOptionsViewModel by viewModels {
        viewModelFactory {
            addInitializer(
                RouteOptionsViewModel::class,
                ConnectionRequestInitializer(this@RouteOptionsBottomSheet)
            )
        }
    }

    @Composable
    override fun SheetContent(dismiss: () -> Unit) {
        // Falls back to DEFAULT_INDEX (0) until the view model emits a selection.
        val selectedIndex by viewModel.selectedIndex.observeAsState(DEFAULT_INDEX)
        val selectedWalkSpeed by viewModel.selectedWalkSpeed.observeAsState()
        val resultFlow by viewModel.resultFlow.observeAsState()

        RouteOptionsSheetLayout(
            selectedIndex = { selectedIndex },
            selectedWalkSpeed = { selectedWalkSpeed },
            resultFlow = { resultFlow },
            requestAction = {
                viewModel.paramsFlow.value = TalnolorConnectionRequestParams(
                    viewModel.paramsFlow.value.getStartLocation(),
                    viewModel.paramsFlow.value.getTargetLocation(),
                    viewModel.paramsFlow.value.date
                )
            },
            dismiss = { dismiss() },
            dismissAction = {
                viewModel.resultFlow.value?.let {
                    // Only sent when a result exists; the sheet is dismissed either way.
                    setFragmentResult(
                        "RmvRouteOptionsComposeBottomSheet#REQUEST_KEY",
                        resultBundleOf("RmvRouteOptionsComposeBottomSheet#RESULT_KEY" to it.serialize())
                    )
                }
                dismiss()
            },
            onAcceptClick = {
                val params = viewModel.paramsFlow.value

                val updatedParams = TalnolorConnectionRequestParams(params)
                updatedParams.setProducts(TalnolorProductsUtils.getProductSetAsString(it))
                viewModel.paramsFlow.value = updatedParams
            },
            onWalkSpeedClick = {
                val params = viewModel.paramsFlow.value
                val walkSpeedOption = params.optionMap["walkSpeed"]
                val walkSpeedOptionValue =
                    walkSpeedOption as EnumerableRequestOption<String>

                val updatedParams = TalnolorConnectionRequestParams(params)
                val walkSpeed = walkSpeedOptionValue.values.getOrNull(it)
                if (walkSpeed != null) {
                    // An out-of-range index gives null, so this call sets no walk speed, but the
                    // copied params are still written back.
                    updatedParams.setOption("walkSpeed", walkSpeed)
                }
                viewModel.paramsFlow.value = updatedParams
            },
            onCheckboxClick = { optionKey, value ->
                val updatedParams = TalnolorConnectionRequestParams(viewModel.paramsFlow.value)
                updatedParams.setOption(optionKey, value)
                viewModel.paramsFlow.value = updatedParams
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports the screen view once the view has been created.
        TalnolorUiUtils.trackScreen("Routes", "RouteOptions")
    }

    companion object {
        /**
         * The index shown before the view model provides one.
         */
        private const val DEFAULT_INDEX = 0
    }

}
