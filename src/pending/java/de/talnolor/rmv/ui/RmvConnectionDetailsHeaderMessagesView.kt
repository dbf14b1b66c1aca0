/*
 * Wraps a Compose message header in a classic Android view so it can be placed in XML layouts.
 * Callers push a MessageHolder through setMessages, which turns it into a ConnectionMessagesState
 * kept in Compose state. Content reads that state and recomposes whenever it changes. The same
 * state feeds accessibilityText, and taps on the header's show-all action are forwarded to
 * onShowAllMessagesClicked.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import de.talnolor.android.R
import de.talnolor.model.Message
import de.talnolor.model.MessageHolder
import haf.ConnectionMessagesState
import haf.MessageContainer
import haf.MessageGroup
import haf.MessageHeaderContent
import haf.accessibilityStringJoiner
import haf.addTo
import haf.createState
import haf.describe
import java.util.StringJoiner
import kotlin.random.Random

class RmvConnectionDetailsHeaderMessagesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Read at click time, not captured, so it can be assigned or replaced after the content is
     * composed; when null the tap does nothing.
     */
    var onShowAllMessagesClicked: (() -> Unit)? = null

    /**
     * Null means nothing to show: Content then renders an empty MessageContainer and
     * accessibilityText returns null.
     */
    private val messagesState = mutableStateOf<ConnectionMessagesState?>(null)

    @Composable
    override fun Content() {
        MessageContainer {
            messagesState.value?.let { state ->
                MessageHeaderContent(state) {
                    onShowAllMessagesClicked?.invoke()
                }
            }
        }
    }

    /**
     * Passing null clears the header; writing the Compose state triggers recomposition of Content.
     */
    fun setMessages(messageHolder: MessageHolder?) {
        messagesState.value = messageHolder?.let {
            createState(it, context)
        }
    }

    /**
     * Returns null rather than an empty string when there is no state or the joined description is
     * empty, so callers can skip setting a content description.
     */
    val accessibilityText: String?
        get() {
            messagesState.value?.let { messageScrollerState ->
                val text = accessibilityStringJoiner { addAccessibilityText(messageScrollerState, this) }
                if (text.isNotEmpty()) {
                    return text
                }

            }
            return null
        }

    /**
     * Order follows the layout: header messages first, then the show-alerts button label only when
     * that button is shown, then overview messages.
     */
    private fun addAccessibilityText(messagesState: ConnectionMessagesState, joiner: StringJoiner) {
        addTo(
            joiner, describe(
                messagesState.headerMessages,
                context
            )
        )
        if (messagesState.showAlertsButton) {
            joiner.add(context.getString(R.string.haf_rmv_alt_text_message_show_alerts_button))
        }
        addTo(
            joiner, describe(
                messagesState.overviewMessages,
                context
            )
        )
    }

    init {
        // Sample content for the layout editor preview
        if (isInEditMode) {
            // Random ids give each sample message its own id for the layout editor preview.
            val random = Random.Default
            val headerMessages = MessageGroup(
                listOf(
                    Message.Builder().setId(random.nextInt().toString())
                        .setHead("Fahrt fällt aus in Frankfurt (Main) Konstabler Wache")
                        .setIconName("rmv_msg_warning_red").build()
                ),
                2
            )

            val overviewMessageGroup = MessageGroup(
                listOf(
                    Message.Builder().setId(random.nextInt().toString())
                        .setHead("Hohe Belegung erwartet").setIconName("occup_fig_mid").build(),
                    Message.Builder().setId(random.nextInt().toString())
                        .setHead("Aktuelle Alternative").setIconName("ic_rt_alternative").build(),
                ),
                2
            )

            messagesState.value =
                ConnectionMessagesState(headerMessages, true, overviewMessageGroup, false, null)
        }
    }
}
