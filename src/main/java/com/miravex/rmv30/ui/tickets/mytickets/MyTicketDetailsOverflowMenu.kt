/*
 * Shows a menu of ticket actions and hands the chosen action back as a string under ACTION_KEY in
 * the saved state of the previous back stack entry. onCreateView wires each button to a handler.
 * Every handler except dismiss goes through navigateWithAction, which closes the menu and posts
 * the result after the fade delay. The refund-or-cancel button is made visible only when the
 * navigation flags allow it.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.miravex.rmv30.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MyTicketDetailsOverflowMenu : Hilt_MyTicketDetailsOverflowMenu() {

    val navArgs: MyTicketDetailsOverflowMenuArgs by navArgs()

    fun onDismissClicked(view: View) {
        dismiss()
    }

    fun onDownloadClicked(view: View) {
        navigateWithAction(ACTION_DOWNLOAD)
    }

    fun onSendClicked(view: View) {
        navigateWithAction(ACTION_SEND)
    }

    fun onRefundOrCancelClicked(view: View) {
        navigateWithAction(ACTION_REFUND_OR_CANCEL)
    }

    fun navigateWithAction(action: String) {
        // The handle is read before dismiss, because closing the menu changes the back stack and
        // the previous entry may then differ.
        val parentSavedStateHandle = findNavController().previousBackStackEntry?.savedStateHandle
        view?.let {
            // Delaying by the fade duration lets the parent react only after the menu has faded.
            // If the view is already null, no result is posted and the menu only closes.
            val animationDelayMs =
                resources.getInteger(R.integer.fast_fade_animation_duration).toLong()
            it.postDelayed({
                parentSavedStateHandle?.set(ACTION_KEY, action)
            }, animationDelayMs)
        }
        dismiss()
    }

    override fun getTheme(): Int {
        return R.style.ThemeOverlay_RMV_BottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.layout_my_ticket_details_overflow_menu, container, false)
        // A tap on the root outside any button closes the menu without setting a result.
        rootView.setOnClickListener {
            onDismissClicked(it)
        }
        val downloadButton = rootView.findViewById<Button>(R.id.btn_download_receipt)
        downloadButton.setOnClickListener {
            onDownloadClicked(it)
        }
        val sendButton = rootView.findViewById<Button>(R.id.btn_send_receipt_again)
        sendButton.setOnClickListener {
            onSendClicked(it)
        }
        // With isRefundable true, isCancellable false and a positive amount, the button shows the
        // refund label. With both flags true, it shows the cancel label. With a non-positive
        // amount, the button gets neither visibility nor a listener here.
        if (
            (navArgs.isCancellable || navArgs.isRefundable) &&
            navArgs.isRefundAmountPositive
        ) {
            val refundOrCancelButton = rootView.findViewById<Button>(R.id.btn_refund_or_cancel)
            refundOrCancelButton.visibility = View.VISIBLE
            refundOrCancelButton.setText(
                if (navArgs.isCancellable) R.string.overflow_ticket_cancel_cta else R.string.overflow_ticket_refund_cta
            )
            refundOrCancelButton.setOnClickListener {
                onRefundOrCancelClicked(it)
            }
        }
        return rootView
    }

    companion object {
        const val ACTION_KEY = "MyTicketDetailsOverflowMenu.ACTION_KEY"
        const val ACTION_DOWNLOAD = "MyTicketDetailsOverflowMenu.ACTION_DOWNLOAD"
        const val ACTION_SEND = "MyTicketDetailsOverflowMenu.ACTION_SEND"
        const val ACTION_REFUND_OR_CANCEL = "MyTicketDetailsOverflowMenu.ACTION_REFUND_OR_CANCEL"
    }
}
