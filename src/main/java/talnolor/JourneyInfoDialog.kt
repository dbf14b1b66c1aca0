/*
 * Shows a dialog with journey notices, operating days and an optional phone-reservation button.
 * newInstance packs a ReservationInfoItem into string arguments: the message holder as JSON, the
 * days text, and a phone number taken from the phone message's lead. onCreate reads these back
 * into fields, and onViewCreated then shows each section only when its data exists, so onCreate
 * has to run first. A failed JSON encoding or decoding is swallowed and leaves the message list
 * empty.
 */
package talnolor

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import de.talnolor.android.R
import de.talnolor.data.Message
import de.talnolor.rmv.ui.RmvMessageView

/**
 * Dialog fragment to display travel infos and notices.
 */
class JourneyInfoDialog : BaseDialogFragment() {

    private var messageTitle: TextView? = null

    private var messageView: RmvMessageView? = null

    private var trafficDaysTitle: TextView? = null

    private var trafficDaysText: TextView? = null

    private var startCallButton: MaterialButton? = null

    private var operationDays: String? = null

    private var phoneNumber: String? = null

    /**
     * Filled once in onCreate from the decoded message holder; it stays empty when the argument is
     * missing or fails to parse.
     */
    private val messages: MutableList<Message> = mutableListOf()

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val contentMargin = R.dimen.haf_rmv_spacing_m
        val contentMarginTop = R.dimen.haf_rmv_spacing_xxxl
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
            // A resource id of 0 means no margin. Otherwise getDimension gives pixels as a float,
            // which toInt truncates, so 16.5 becomes 16. The horizontal margins use the m spacing
            // and the vertical ones use the xxxl spacing.
            leftMargin = if (contentMargin == 0) 0 else resources.getDimension(contentMargin).toInt()
            topMargin = if (contentMarginTop == 0) 0 else resources.getDimension(contentMarginTop).toInt()
            rightMargin = if (contentMargin == 0) 0 else resources.getDimension(contentMargin).toInt()
            bottomMargin = if (contentMarginTop == 0) 0 else resources.getDimension(contentMarginTop).toInt()
        }
        contentContainer?.layoutParams = layoutParams
        // With a non-null container, inflate attaches the layout to it and returns the container
        // instead of the inflated root.
        return inflater.inflate(R.layout.haf_rmv_journey_info_dialog, container)
    }

    val isDraggable: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = requireArguments()
        bundle.getString(ARG_MESSAGES)?.let { messagesString ->
            runCatching {
                JsonFormat.DEFAULT.decodeFromString(MessageHolderSerializer(), messagesString)
            }.getOrNull()?.let { holder ->
                messages.addAll(MessageUtils.getMessageList(holder))
            }
        }
        // Both stay null when newInstance did not put them, and a null value hides the matching
        // section below.
        operationDays = bundle.getString(ARG_OPERATION_DAYS)
        phoneNumber = bundle.getString(ARG_PHONE_NUMBER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageTitle = view.findViewById(R.id.message_title)
        messageView = view.findViewById(R.id.message_view)
        trafficDaysTitle = view.findViewById(R.id.journey_traffic_days_title)
        trafficDaysText = view.findViewById(R.id.journey_traffic_days_text)
        startCallButton = view.findViewById(R.id.start_call_button)

        trafficDaysTitle?.let { titleView ->
            titleView.setVisibleOrGone(operationDays != null)
        }
        trafficDaysText?.let { daysTextView ->
            daysTextView.setVisibleOrGone(operationDays != null)
            daysTextView.text = operationDays
        }

        messageView?.let { messageView ->
            messageView.setMessages(MessageList(messages))
            // Visibility follows the count the view reports after setMessages, so a list that
            // yields no entries hides both the view and its title.
            messageView.setVisibleOrGone(messageView.messageCount > 0)
            messageTitle?.let { messageTitleView ->
                messageTitleView.setVisibleOrGone(messageView.messageCount > 0)
            }
        }

        // Without a phone number the listener is set to null and the button is gone.
        startCallButton?.let { button ->
            button.setOnClickListener(phoneNumber?.let { number ->
                View.OnClickListener {
                    TalnolorUiUtils.trackEvent(
                        "RouteDetails",
                        "36_E_ASTReserveByPhone",
                        "Click auf Telefonisch reservieren in Reservierungsdetails unter Routendetails"
                    )
                    // ACTION_DIAL opens the dialer with the number already filled in, and placing
                    // the call is left to the user.
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))
                }
            })
            button.setVisibleOrGone(phoneNumber != null)
        }
    }

    companion object {

        /**
         * These keys are shared by newInstance and onCreate, so both sides must use the same
         * constant.
         */
        private const val ARG_MESSAGES = "de.talnolor.rmv.journeydetails.RmvJourneyDetailsInfoDialog#ARG_MESSAGES"

        private const val ARG_OPERATION_DAYS = "de.talnolor.rmv.journeydetails.RmvJourneyDetailsInfoDialog#ARG_OPERATION_DAYS"

        private const val ARG_PHONE_NUMBER = "de.talnolor.rmv.journeydetails.RmvJourneyDetailsInfoDialog#ARG_PHONE_NUMBER"

        /**
         * Creates a new instance of [JourneyInfoDialog] configured according to the given [ReservationInfoItem].
         */
        fun newInstance(journeyInfo: ReservationInfoItem) = JourneyInfoDialog().apply {
            arguments = Bundle().apply {
                journeyInfo.messageHolder?.let { messageHolder ->
                    putString(ARG_MESSAGES, runCatching {
                        // A failed encoding stores null under the key, which onCreate treats the
                        // same as a missing argument.
                        JsonFormat.DEFAULT.encodeToString(MessageHolderSerializer(), messageHolder)
                    }.getOrNull())
                    // Example: the lead "Tel. +12 (3) 45 / 678-90" matches "+12 (3) 45 / 678-90",
                    // an optional plus followed by at least eight digits or separators. Stripping
                    // the separators gives "+1234567890". If the lead has no such run, no number
                    // is stored and the call button stays hidden.
                    MessageUtils.findPhoneMessage(messageHolder)?.lead?.let { lead ->
                        // Extract the first phone-number-like sequence and strip separators from it
                        "\\+?([\\d\\-/ ()]){8,}".toRegex().find(lead)?.value
                            ?.replace("[\\-/ ()]".toRegex(), "")?.let { number ->
                                putString(ARG_PHONE_NUMBER, number)
                            }
                    }
                }
                journeyInfo.operationDays?.let { days ->
                    putString(ARG_OPERATION_DAYS, days)
                }
            }
        }
    }
}
