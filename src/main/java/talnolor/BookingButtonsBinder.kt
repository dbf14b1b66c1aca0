/*
 * Renders booking operation buttons into a LinearLayout and starts the matching operation when one
 * is tapped. The binder is itself a function of the button list, so invoke and bindButtons do the
 * same thing. Each call rebuilds every button from scratch. A click needs three things from the
 * view model: its operation definitions, its order data and the first item's booking ID. Only when
 * all are present does it launch a BookingCoroutine in the view model's scope.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.spf.service.OperationDto
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class BookingButtonsBinder(
    val layout: LinearLayout,
    val inflater: LayoutInflater,
    val fragment: BookingDetailsFragment,
    val params: LinearLayout.LayoutParams,
) : (List<UsageViewModel.ButtonAttributes>?) -> Unit {

    override fun invoke(buttons: List<UsageViewModel.ButtonAttributes>?) {
        bindButtons(buttons)
    }

    fun bindButtons(buttons: List<UsageViewModel.ButtonAttributes>?) {
        // Clearing first keeps repeated calls from stacking buttons, and a null list just leaves
        // the layout empty.
        layout.removeAllViews()
        if (buttons != null) {
            for (buttonAttributes in buttons) {
                val button = inflater.inflate(
                    if (buttonAttributes.primary) R.layout.haf_view_booking_operation_button
                    else R.layout.haf_view_booking_operation_button_secondary,
                    null,
                ) as Button
                button.text = buttonAttributes.text
                button.setOnClickListener { view -> onOperationClick(buttonAttributes, view) }
                layout.addView(button, params)
            }
        }
    }

    fun onOperationClick(buttonAttributes: UsageViewModel.ButtonAttributes, view: View) {
        val usageViewModel = fragment.viewModel
        val context = view.context
        val operation = buttonAttributes.operation
        // If any of these lookups fails, the click ends silently, so nothing is launched without a
        // matching definition and a booking ID.
        val definitions = usageViewModel.operations.value ?: return
        val definition = definitions.firstOrNull { it.operation == operation } ?: return
        val request = SpfOperationUpdater(usageViewModel, OperationDto(operation))
        val flagRef = Ref.BooleanRef()
        val resultRef = Ref.ObjectRef<Any?>()
        val orderData = usageViewModel.orderData.value ?: return
        val bookingId = orderData.orderResponseDto.items.firstOrNull()?.bookingInformation?.bookingId ?: return
        // runs the operation call in the view model's scope
        usageViewModel.viewModelScope.launch(
            block = BookingCoroutine(usageViewModel, operation, request, bookingId, flagRef, resultRef),
        )
    }
}
