/*
 * Describes a message as an immutable serializable value, with a fluent builder for assembling one
 * field at a time. Each builder setter stores one value and returns the same builder, so calls can
 * be chained in any order before build. build turns the builder's current state into a new
 * Message, and any field left unset keeps the same default the constructor declares. Child
 * messages are themselves Message values, so a message can form a tree that serializes
 * recursively.
 */
package de.talnolor.model

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so deserializing input that lacks a key still works. Three
 * properties use a different serialized name: score is read and written as "sort", messageStyle as
 * "messageStyleType" and type as "messageType". Renaming one of these Kotlin properties keeps the
 * format unchanged, but changing a SerialName changes the format.
 */
@Serializable
data class Message(
    val id: String? = null,
    val head: String? = null,
    val lead: String? = null,
    val text: String? = null,
    val iconName: String? = null,
    val priority: Int = -1,
    val color: Color? = null,
    val isVolatile: Boolean = false,
    val startStopIndex: Int = -1,
    val endStopIndex: Int = -1,
    val tags: Set<String> = emptySet(),
    @SerialName("sort")
    val score: Int = 0,
    @SerialName("messageStyleType")
    val messageStyle: MessageStyle = MessageStyle.UNKNOWN,
    val externalContent: ExternalContent? = null,
    val isExternalContentOnly: Boolean = false,
    val affectedProducts: List<Product> = emptyList(),
    // common start/end date
    val startDate: LocalDateTime? = null,
    val alternativeStartDate: String? = null,
    val endDate: LocalDateTime? = null,
    val alternativeEndDate: String? = null,
    // rmv
    val categories: List<RmvMessageCategory>? = null,
    val image: Icon? = null,
    @SerialName("messageType")
    val type: MessageType = MessageType.UNDEFINED,
    val code: String? = null,
    val childMessages: List<Message> = emptyList()
) {
    // Builds a message step by step, starting from the same defaults as the constructor
    class Builder {
        private var id: String? = null
        private var head: String? = null
        private var lead: String? = null
        private var text: String? = null
        private var iconName: String? = null
        /**
         * Starts at -1 like the constructor default, so a built message without setPriority
         * matches one deserialized without a priority key.
         */
        private var priority = -1
        private var color: Color? = null
        private var isVolatile = false
        /**
         * Both stop indices default to -1 and change only together, through
         * setReferenceStopIndices.
         */
        private var startStopIndex = -1
        private var endStopIndex = -1
        /**
         * Because this is a set, adding the same tag twice leaves one entry.
         */
        private val tags: MutableSet<String> = mutableSetOf()
        private var score = 0
        private var messageStyle: MessageStyle = MessageStyle.UNKNOWN
        private var externalContent: ExternalContent? = null
        /**
         * Only setIsExternalContentOnly changes this, and it can only set it to true.
         */
        private var isExternalContentOnly: Boolean = false

        private var affectedProducts: List<Product> = emptyList()

        private var startDate: LocalDateTime? = null
        private var alternativeStartDate: String? = null
        private var endDate: LocalDateTime? = null
        private var alternativeEndDate: String? = null

        private var categories: List<RmvMessageCategory>? = null
        private var image: Icon? = null
        private var type = MessageType.UNDEFINED
        private var code: String? = null
        private var childMessages = emptyList<Message>()

        fun setId(id: String?): Builder {
            this.id = id
            return this
        }

        fun setHead(head: String?): Builder {
            this.head = head
            return this
        }

        fun setLead(lead: String?): Builder {
            this.lead = lead
            return this
        }

        fun setText(text: String?): Builder {
            this.text = text
            return this
        }

        fun setIconName(iconName: String?): Builder {
            this.iconName = iconName
            return this
        }

        fun setPriority(priority: Int): Builder {
            this.priority = priority
            return this
        }

        fun setColor(color: Color?): Builder {
            this.color = color
            return this
        }

        fun setVolatile(isVolatile: Boolean): Builder {
            this.isVolatile = isVolatile
            return this
        }

        /**
         * Sets both indices in one call, and nothing compares them, so start 5 and end 2 are
         * stored as given.
         */
        fun setReferenceStopIndices(start: Int, end: Int): Builder {
            this.startStopIndex = start
            this.endStopIndex = end
            return this
        }

        /**
         * Adds to the tags already collected rather than replacing them, so addTag("a"),
         * addTag("b"), addTag("a") yield {"a", "b"}.
         */
        fun addTag(tag: String): Builder {
            tags.add(tag)
            return this
        }

        fun setScore(score: Int): Builder {
            this.score = score
            return this
        }

        fun setStyle(messageStyle: MessageStyle): Builder {
            this.messageStyle = messageStyle
            return this
        }

        fun setExternalContent(externalContent: ExternalContent?): Builder {
            this.externalContent = externalContent
            return this
        }

        fun setIsExternalContentOnly(): Builder {
            this.isExternalContentOnly = true
            return this
        }

        fun setImage(image: Icon?): Builder {
            this.image = image
            return this
        }

        fun setType(type: MessageType): Builder {
            this.type = type
            return this
        }

        /**
         * A null list is stored as an empty list, which keeps the built message's non-null
         * affectedProducts satisfied.
         */
        fun setAffectedProducts(productList: List<Product>?): Builder {
            this.affectedProducts = productList ?: emptyList()
            return this
        }

        fun setStartDate(startDate: LocalDateTime?): Builder {
            this.startDate = startDate
            return this
        }

        fun setAlternativeStartDate(alternativeStartDate: String?): Builder {
            this.alternativeStartDate = alternativeStartDate
            return this
        }

        fun setEndDate(endDate: LocalDateTime?): Builder {
            this.endDate = endDate
            return this
        }

        fun setAlternativeEndDate(alternativeEndDate: String?): Builder {
            this.alternativeEndDate = alternativeEndDate
            return this
        }

        fun setCategories(categories: List<RmvMessageCategory>?): Builder {
            this.categories = categories
            return this
        }

        fun setCode(code: String?): Builder {
            this.code = code
            return this
        }

        /**
         * Replaces any earlier list rather than appending to it, and an empty list means no
         * children.
         */
        fun setChildMessages(childMessages: List<Message>): Builder {
            this.childMessages = childMessages
            return this
        }

        /**
         * Passes the values positionally in the constructor's parameter order. Adding, removing or
         * reordering a Message property needs the same change here. A swapped pair of arguments
         * with the same type, such as head and lead, would still compile.
         */
        fun build(): Message {
            return Message(
                id,
                head,
                lead,
                text,
                iconName,
                priority,
                color,
                isVolatile,
                startStopIndex,
                endStopIndex,
                tags.toSet(),
                score,
                messageStyle,
                externalContent,
                isExternalContentOnly,
                // common
                affectedProducts,
                startDate,
                alternativeStartDate,
                endDate,
                alternativeEndDate,
                // rmv
                categories,
                image,
                type,
                code,
                childMessages
            )
        }
    }
}
