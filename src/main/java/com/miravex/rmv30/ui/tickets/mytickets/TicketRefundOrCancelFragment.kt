/*
 * Shows the details of one ticket and lets the user cancel it or get a refund. Almost all state
 * comes from the view model's LiveData, each bound to one view in onCreateView. That method also
 * starts a coroutine which loads refund options, reloads the ticket and then loads the refund
 * value, in that order. The primary button calls cancelOrWithdraw, which shows a loading state
 * around the view model call. On success it tells the previous back stack entry and navigates up;
 * on failure it shows a cancel or refund warning.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.miravex.rmv30.R
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import com.miravex.rmv30.data.services.loading.LoadingStateService
import talnolor.ToastNotification
import talnolor.createDateFormatProvider
import talnolor.dateFormat
import talnolor.formatDate
import talnolor.observeInViewLifecycle
import talnolor.setMainActivityOption
import talnolor.timeFormat
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.concurrent.CancellationException
import javax.inject.Inject

@AndroidEntryPoint
class TicketRefundOrCancelFragment : Hilt_TicketRefundOrCancelFragment() {

    /**
     * Hilt injects this field, so it can be used once the fragment is attached; cancelOrWithdraw
     * calls start(this) before the request and stop() once it has finished.
     */
    @Inject
    lateinit var loadingStateService: LoadingStateService

    /**
     * Scoped to this fragment, so the same view model and its LiveData outlive view recreation.
     */
    private val viewModel by viewModels<TicketRefundOrCancelViewModel>()

    /**
     * Any throwable, such as when no NavController can be found for the fragment, becomes false,
     * so the toolbar menu listener reports the item as not handled instead of crashing.
     */
    private fun navigateBack(): Boolean {
        return try {
            findNavController().navigateUp()
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * runCatching catches every throwable, including coroutine cancellation, so it has to be
     * rethrown by hand below.
     */
    private fun cancelOrWithdraw() {
        loadingStateService.start(this)
        lifecycleScope.launch {
            runCatching {
                viewModel.cancelOrRefund()
            }.also {
                // Runs for both outcomes, and before onSuccess or onFailure, so the loading state
                // always ends before navigation or the warning toast.
                loadingStateService.stop()
            }.onSuccess {
                // Lets the previous screen know that the ticket was refunded or cancelled
                findNavController().apply {
                    previousBackStackEntry?.savedStateHandle?.set("successRefundOrCancel", "")
                }.navigateUp()
            }.onFailure {
                // Rethrowing keeps cancellation moving up the coroutine, for example when the
                // lifecycle ends, rather than treating it as a failed request and showing a
                // warning.
                if (it is CancellationException) throw it
                // The cancellable flag picks the wording: true gives the cancel failure texts and
                // false gives the refund failure texts.
                val notExpired = viewModel.cancellable.value!!
                ToastNotification.showWarningFromResources(
                    view ?: return@onFailure,
                    if (notExpired) R.string.cancel_ticket_failed_header else R.string.refund_ticket_failed_header,
                    if (notExpired) R.string.cancel_ticket_failed_paragraph else R.string.refund_ticket_failed_paragraph
                )
            }
        }
    }

    /**
     * The dialog body is the product name, or an empty text when the view model has none yet.
     */
    private fun showRefundCostsDialog() {
        RMVAlertDialogFragment.show(parentFragmentManager) {
            imageResId = (R.drawable.ic_icon_24_alert)
            imageHeight = (resources.getDimensionPixelSize(R.dimen.spacing_36))
            imageTintList = (resources.getColorStateList(R.color.solidBlue_50, null))
            title = (getString(R.string.refund_ticket_costs_overlay_header))
            text = (viewModel.productName.value ?: "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_ticket_refund_or_cancel, container, false).apply {
        // The same provider formats dates, times and prices for every field below.
        val context = requireContext()
        val dateFormatter = createDateFormatProvider(context)

        findViewById<Toolbar>(R.id.toolbar).apply {
            // The menu listener returns navigateBack's result, so a failed navigation leaves the
            // click unhandled.
            setOnMenuItemClickListener { navigateBack() }
        }
        val toolbarTitle = findViewById<TextView>(R.id.toolbar_title)
        // Each observeInViewLifecycle call here pairs one view model LiveData with a setter for
        // one view.
        observeInViewLifecycle(
            fragment = this@TicketRefundOrCancelFragment,
            liveData = viewModel.headerText,
            doOnChanged = { toolbarTitle.text = it }
        )
        val ticketType = findViewById<TextView>(R.id.ticket_type)
        observeInViewLifecycle(
            fragment = this@TicketRefundOrCancelFragment,
            liveData = viewModel.ticketTitle,
            doOnChanged = { ticketType.text = it }
        )
        val ticketHolder = findViewById<TextView>(R.id.ticket_holder)
        observeInViewLifecycle(
            fragment = this@TicketRefundOrCancelFragment,
            liveData = viewModel.holderName,
            doOnChanged = { ticketHolder.text = it }
        )
        val ticketFrom = findViewById<TextView>(R.id.ticket_from)
        observeInViewLifecycle(
            fragment = this@TicketRefundOrCancelFragment,
            liveData = viewModel.categoryCode,
            doOnChanged = { ticketFrom.text = it }
        )
        val ticketTo = findViewById<TextView>(R.id.ticket_to)
        observeInViewLifecycle(
            fragment = this@TicketRefundOrCancelFragment,
            liveData = viewModel.productId,
            doOnChanged = {
                ticketTo.text = it
            }
        )
        val ticketValidFrom = findViewById<TextView>(R.id.ticket_valid_from)
        // The short date and the short time are formatted separately and then joined by the
        // refund_date_time_format string resource.
        observeInViewLifecycle(
            fragment = this@TicketRefundOrCancelFragment,
            liveData = viewModel.validFrom,
            doOnChanged = {
                val date = dateFormatter.dateFormat(DateFormat.SHORT).format(it)
                val time = dateFormatter.timeFormat(DateFormat.SHORT).format(it)
                ticketValidFrom.text = getString(R.string.refund_date_time_format, date, time)
            }
        )
        val ticketValidUntil = findViewById<TextView>(R.id.ticket_valid_until)
        observeInViewLifecycle(
            fragment = this@TicketRefundOrCancelFragment,
            liveData = viewModel.validUntil,
            doOnChanged = {
                val date = dateFormatter.dateFormat(DateFormat.SHORT).format(it)
                val time = dateFormatter.timeFormat(DateFormat.SHORT).format(it)
                ticketValidUntil.text = getString(R.string.refund_date_time_format, date, time)
            }
        )
        val from = findViewById<TextView>(R.id.subscription_valid_for)
        // The month label formats validFrom in Berlin time, not the device zone. For example, an
        // instant at 23:30 UTC on the last day of a month is already the next day in Berlin (UTC+1
        // or +2), so the next month's name is shown.
        SimpleDateFormat("MMMM yyyy", dateFormatter.locale).apply {
            timeZone = TimeZone.getTimeZone("Europe/Berlin")
        }.apply {
            // validFrom is observed a second time here, so this label and the validity time field
            // change together.
            observeInViewLifecycle(
                fragment = this@TicketRefundOrCancelFragment,
                liveData = viewModel.validFrom,
                doOnChanged = {
                    from.text = format(it)
                }
            )
        }
        val refundDateBox = findViewById<View>(R.id.ticket_refundDate_box)
        // The refund date box is shown only while refundDateExpired is true and hidden otherwise.
        observeInViewLifecycle(
            fragment = this@TicketRefundOrCancelFragment,
            liveData = viewModel.refundDateExpired,
            doOnChanged = {
                refundDateBox.isVisible = it
            }
        )
        val refundDate = findViewById<TextView>(R.id.refund_date)
        observeInViewLifecycle(
            fragment = this@TicketRefundOrCancelFragment,
            liveData = viewModel.refundDate,
            doOnChanged = {
                refundDate.text = it?.let { dateFormatter.formatDate(it) }
            }
        )
        val ticketPrice = findViewById<TextView>(R.id.ticket_price)
        observeInViewLifecycle(
            fragment = this@TicketRefundOrCancelFragment,
            liveData = viewModel.amount,
            doOnChanged = {
                ticketPrice.text = dateFormatter.formatPrice(it)
            }
        )

        val proportionalUseFeeLabel = findViewById<View>(R.id.proportional_use_fee_label)
        val proportionalUseFee = findViewById<TextView>(R.id.proportional_use_fee)
        // The value is set here, but whether it shows is decided separately by hasAmountDue below.
        observeInViewLifecycle(
            fragment = this@TicketRefundOrCancelFragment,
            liveData = viewModel.amountDue,
            doOnChanged = {
                proportionalUseFee.text = dateFormatter.formatPrice(it!!)
            }
        )
        // GONE, not INVISIBLE, so the label and the value take no space when there is no amount
        // due.
        observeInViewLifecycle(
            fragment = this@TicketRefundOrCancelFragment,
            liveData = viewModel.hasAmountDue,
            doOnChanged = {
                proportionalUseFeeLabel.visibility = if (it) View.VISIBLE else View.GONE
                proportionalUseFee.visibility = if (it) View.VISIBLE else View.GONE
            }
        )

        val refundProcessFee = findViewById<TextView>(R.id.refund_process_fee)
        observeInViewLifecycle(
            fragment = this@TicketRefundOrCancelFragment,
            liveData = viewModel.cancellationFee,
            doOnChanged = {
                refundProcessFee.text = dateFormatter.formatPrice(it)
            }
        )
        // The amount paid back, shown next to the ticket price, the proportional use fee and the
        // processing fee above it.
        val reimbursementAmount = findViewById<TextView>(R.id.reimbursement_amount)
        observeInViewLifecycle(
            fragment = this@TicketRefundOrCancelFragment,
            liveData = viewModel.refundValue,
            doOnChanged = {
                reimbursementAmount.text = dateFormatter.formatPrice(it)
            }
        )
        // The button's label comes from ctaText, so a single button serves both cancelling and
        // refunding.
        findViewById<Button>(R.id.btn_primary_action).apply {
            observeInViewLifecycle(
                fragment = this@TicketRefundOrCancelFragment,
                liveData = viewModel.ctaText,
                doOnChanged = {
                    text = it
                }
            )
            setOnClickListener {
                cancelOrWithdraw()
            }
        }
        findViewById<Button>(R.id.btn_cancel).apply {
            setOnClickListener {
                navigateBack()
            }
        }
        val infoText = findViewById<TextView>(R.id.info_text)
        observeInViewLifecycle(
            fragment = this@TicketRefundOrCancelFragment,
            liveData = viewModel.infoText,
            doOnChanged = {
                infoText.text = it
            }
        )
        // Shown only when a product name exists, since that name is the body of the refund costs
        // dialog.
        val btnInfo = findViewById<Button>(R.id.btn_info).apply {
            observeInViewLifecycle(
                fragment = this@TicketRefundOrCancelFragment,
                liveData = viewModel.hasProductName,
                doOnChanged = {
                    isVisible = it
                }
            )
            setOnClickListener {
                showRefundCostsDialog()
            }
        }
        val routeInfoBox = findViewById<ConstraintLayout>(R.id.ticket_route_info_box)
        val validityTimeInfoBox = findViewById<ConstraintLayout>(R.id.ticket_validity_time_info_box)
        val subscriptionValidForContainer =
            findViewById<LinearLayout>(R.id.subscription_valid_for_container)
        val infoPriceBreakdown =
            findViewById<ConstraintLayout>(R.id.info_price_breakdown)
        // Subscriptions only show the month they are valid for
        if (viewModel.isSubscription) {
            routeInfoBox.visibility = View.GONE
            validityTimeInfoBox.visibility = View.GONE
            subscriptionValidForContainer.visibility = View.VISIBLE
            infoPriceBreakdown.visibility = View.GONE
            btnInfo.visibility = View.GONE
        }

        this@TicketRefundOrCancelFragment.setMainActivityOption()
        // Launched on the fragment's lifecycleScope, so these calls run one after another in a
        // single coroutine: refund options first, then the reloaded ticket, then the refund value.
        lifecycleScope.launch {
            viewModel.loadRefundOptions()
            viewModel.reloadTicket()
            // Only the refund value load is wrapped. Its failure is printed, while cancellation is
            // rethrown so the coroutine still stops.
            runCatching {
                viewModel.loadRefundValue()
            }.onFailure { t ->
                if (t is CancellationException) throw t
                t.printStackTrace()
            }
        }
    }

    companion object
}
