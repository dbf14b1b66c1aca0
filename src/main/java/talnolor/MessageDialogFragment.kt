/*
 * Shows one Message in a dialog. Factory.newInstance stores the message as JSON in the arguments,
 * onCreate decodes it, and onViewCreated fills the title, date rows, HTML body and icon, plus a
 * learn-more button for announcements that have a URL. Dismissing the dialog tracks the close for
 * announcements and always posts an empty result under a fixed request key. When encoding or
 * decoding fails, the message stays null and the inflated layout is left unfilled.
 */
package talnolor

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.setFragmentResult
import com.google.android.material.button.MaterialButton
import de.talnolor.android.R
import de.talnolor.data.Message
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ImageUtils
import de.talnolor.utils.setHtmlText
import de.talnolor.utils.ViewUtils
import kotlinx.serialization.json.Json

/**
 * Dialog for message (for example: HIM messages, announcements)
 * This Dialog provides a way to open a page linked by the message.
 */
class MessageDialogFragment : BaseDialogFragment() {

    /**
     * Null when the argument was missing or failed to decode; onViewCreated and the tracking in
     * onDismiss then do nothing.
     */
    private var message: Message? = null

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // With attachToRoot true, inflate adds the layout to a non-null container and returns that
        // container instead of the layout's root.
        return inflater.inflate(R.layout.haf_rmv_message_dialog, container, true)
    }

    fun isDismissible(): Boolean {
        return true
    }

    companion object {
        private const val ARG_MESSAGE = "ARG_MESSAGE"
    }

    abstract class Factory {
        companion object {
            @JvmStatic
            fun newInstance(message: Message): MessageDialogFragment {
                val fragment = MessageDialogFragment()
                val arguments = Bundle()
                // A serialization failure is caught and stored as a null string, so onCreate later
                // ends with a null message.
                arguments.putString(ARG_MESSAGE, runCatching {
                    Json.encodeToString(Message.serializer(), message)
                }.getOrNull())
                fragment.setArguments(arguments)
                return fragment
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without a Bundle, for example when
        // it was not built through Factory.newInstance.
        message = requireArguments().getString(ARG_MESSAGE)?.let { messageString ->
            runCatching {
                Json.decodeFromString(Message.serializer(), messageString)
            }.getOrNull()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        message?.run {
            // Tracking for closing the announcement
            if (this.isAnnouncementMessage()) {
                TalnolorUiUtils.trackEvent(
                    "Map",
                    "69_E_NotificationContent_Close",
                    "Click auf Schlie\u00dfen oder Dimmer"
                )
            }
        }
        // Posted on every dismissal, even without a message, so a listener on this key learns that
        // the dialog closed; the Bundle is empty.
        setFragmentResult("MESSAGE_DIALOG_REQUEST_KEY", Bundle())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        message?.run {
            val title = view.findViewById<TextView>(R.id.rmv_him_message_title)
            title?.setText(this.head)

            val from = view.findViewById<TextView>(R.id.rmv_him_message_from_title)
            from?.let {
                // Each label is shown only when its date string has non-blank text.
                val isNullOrBlank = startDate.isNullOrBlank()
                it.setVisible(!isNullOrBlank)
            }
            val to = view.findViewById<TextView>(R.id.rmv_him_message_to_title)
            to?.let {
                val isNullOrBlank = endDate.isNullOrBlank()
                it.setVisible(!isNullOrBlank)
            }

            view.findViewById<TextView>(R.id.rmv_him_message_from_text)?.let { fromText ->
                val formattedString = TimeTextUtils.formatDateTimeString(
                    view.context,
                    this@run.startDate
                )
                ViewUtils.setTextAndVisibility(fromText, formattedString)
            }
            view.findViewById<TextView>(R.id.rmv_him_message_to_text)?.let { toText ->
                val formattedString = TimeTextUtils.formatDateTimeString(
                    view.context,
                    this@run.endDate
                )
                ViewUtils.setTextAndVisibility(toText, formattedString)
            }

            val messageText = view.findViewById<TextView>(R.id.rmv_him_message_text)
            // Prefers the full text, falls back to the lead, and passes an empty string when both
            // are null.
            val messageHtml = this@run.text ?: this@run.lead ?: ""
            setHtmlText(messageText, messageHtml)

            val iconView = view.findViewById<ImageView>(R.id.him_message_icon)
            iconView?.let {
                it.setImageDrawable(ImageUtils.getMessageIconByType(it.context, this))
                it.setMessageIconTint(this)
            }

            // set-up learn more button
            view.findViewById<MaterialButton>(R.id.rmv_message_learn_more_button)
                ?.let { button ->
                    if (this.isAnnouncementMessage()) {
                        // Only the first URL counts; when it is null or blank, the button's
                        // visibility is left as the layout sets it.
                        val url = this.getUrl(0)?.takeIf { it.isNotBlank() }
                        url?.let {
                            button.setVisible(true)
                            button.setOnClickListener {
                                // Track click
                                TalnolorUiUtils.trackEvent(
                                    "Map",
                                    "68_E_NotificationContent_More",
                                    "Click auf \"Mehr erfahren\""
                                )
                                // Open page
                                val context = button.context
                                // runCatching swallows a bad URL or a failure to open it, so the
                                // click then only records the tracking event.
                                runCatching {
                                    val uri = Uri.parse(url)
                                    AppUtils.viewUrl(context, uri)
                                }
                            }
                        }
                    }
                }
        }
    }
}
