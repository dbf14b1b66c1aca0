/*
 * What JourneyInfoDialog and its caller StationTableAdapter use: the dialog's input (ReservationInfoItem;
 * talnolor.InfoItem is the sharing chips' info line), the factory that builds it from a departure's stop and journey,
 * a MessageHolder over a plain list, its JSON form for the dialog's arguments, and MessageUtils' functions in the
 * static form the dialog calls (the extensions in MessageUtils.kt).
 */
package talnolor

import android.content.Context
import de.talnolor.data.Journey
import de.talnolor.data.JourneyProperty
import de.talnolor.data.Message
import de.talnolor.data.MessageHolder
import de.talnolor.data.OperationDays
import de.talnolor.data.Operator
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** The reservation details JourneyInfoDialog shows: the messages (among them the phone booking one) and the days. */
class ReservationInfoItem(val messageHolder: MessageHolder?, val operationDays: String?)

/** A MessageHolder over a list of messages. */
class MessageList(private val messages: List<Message>) : MessageHolder {
    override fun getMessageCount(): Int = messages.size

    override fun getMessage(index: Int): Message = messages[index]
}

/** A MessageHolder as the JSON list of its messages; it decodes to a [MessageList]. */
class MessageHolderSerializer : KSerializer<MessageHolder> {
    private val listSerializer = ListSerializer(Message.serializer())

    override val descriptor: SerialDescriptor = SerialDescriptor("de.talnolor.data.MessageHolder", listSerializer.descriptor)

    override fun serialize(encoder: Encoder, value: MessageHolder) {
        encoder.encodeSerializableValue(listSerializer, value.getMessageList())
    }

    override fun deserialize(decoder: Decoder): MessageHolder = MessageList(decoder.decodeSerializableValue(listSerializer))
}

/** MessageUtils.kt's extensions in the static form JourneyInfoDialog calls. */
object MessageUtils {
    fun getMessageList(holder: MessageHolder): ArrayList<Message> = holder.getMessageList()

    fun findPhoneMessage(holder: MessageHolder): Message? = holder.findPhoneMessage()
}

/** A journey's reservation details: the days it runs, as its stop sequence gives them. */
val Journey.reservationInfo: List<JourneyProperty<OperationDays>>?
    get() = stops?.operationDays

/** Builds the reservation details of a departure whose stop carries the phone booking message. */
object ReservationDetailsFactory {
    /**
     * Null when [messageHolder] holds no phone booking message (the row then shows no "more" button either).
     * The days are the descriptions of [reservationInfo], one a line; null when it gives none.
     */
    fun create(
        context: Context,
        messageHolder: MessageHolder,
        operator: Operator?,
        reservationInfo: List<JourneyProperty<OperationDays>>?
    ): ReservationInfoItem? {
        if (messageHolder.findPhoneMessage() == null) return null
        val days = reservationInfo?.mapNotNull { it.item.description?.takeIf(String::isNotBlank) }.orEmpty()
        val operationDays = days.takeIf { it.isNotEmpty() }?.joinToString("\n")
        return ReservationInfoItem(messageHolder, operationDays)
    }
}
