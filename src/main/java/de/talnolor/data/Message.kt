package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
open class Message {
    open var referenceName: String? = null
    open var head: String? = null
    open var lead: String? = null
    open var text: String? = null
    open var iconName: String? = null
    open var id: String? = null
    /**
     * Stays -1 unless setPriority is called; copy passes it through unchanged.
     */
    open var priority: Int = -1
    open var color: Int = 0
    /**
     * Index i here pairs with index i in urlTexts when set through the builder.
     */
    private var urls: List<String>? = null
    private var urlTexts: List<String>? = null
    open var isGlobal: Boolean = false
    open var isVolatile: Boolean = false
    /**
     * startStopIndex and endStopIndex stay -1 unless setStopIndexes sets both together.
     */
    open var startStopIndex: Int = -1
    open var endStopIndex: Int = -1
    /**
     * A set, so a repeated tag is kept once and insertion order is lost.
     */
    private val tags: MutableSet<String> = HashSet()
    open var sort: Int = 0
    open var messageStyleType: TalnolorDataTypes.MessageStyleType? = null
    open var externalContent: ExternalContentObject? = null
    /**
     * Not open, unlike most fields, and can only be switched on through the builder.
     */
    var isExternalContentOnly: Boolean = false
    open var affectedProducts: List<Product> = emptyList()
    open var startDate: String? = null
    open var endDate: String? = null
    var image: StyledProductIcon? = null

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<Message> = de.talnolor.data.json.reflectiveSerializer()
        /**
         * Creates a copy of the given prototype [Message].
         * @param prototype the message to be used as base
         * @return the new message
         */
        fun copy(prototype: Message): Message {
            // A fresh builder gives the copy its own instance. The url lists and tags are copied,
            // but externalContent and image are shared references.
            val builder = Builder()
                    .setId(prototype.id)
                    .setHead(prototype.head)
                    .setLead(prototype.lead)
                    .setText(prototype.text)
                    .setIconName(prototype.iconName)
                    .setReferenceName(prototype.referenceName)
                    .setPriority(prototype.priority)
                    .setColor(prototype.color)
                    .setGlobal(prototype.isGlobal)
                    .setStopIndexes(prototype.startStopIndex, prototype.endStopIndex)
                    .setUrlsAndTexts(prototype.urls, prototype.urlTexts)
                    .setSort(prototype.sort)
                    .setMessageStyleType(prototype.messageStyleType)
                    .setVolatile(prototype.isVolatile)
                    .setExternalContent(prototype.externalContent)
                    .setImage(prototype.image)

            // The setter takes no argument and can only turn the flag on, so it is called only
            // when the prototype has the flag.
            if (prototype.isExternalContentOnly) {
                builder.setExternalContentOnly()
            }

            // Tags are added one by one because the builder only offers addTag.
            for (tag: String in prototype.tags) {
                builder.addTag(tag)
            }

            // The product list is handed over as is, not copied, so the copy and the prototype
            // share it.
            builder.setAffectedProducts(prototype.affectedProducts)
                .setStartDate(prototype.startDate)
                .setEndDate(prototype.endDate)

            return builder.build()
        }
    }

    /**
     * Returns the tags of this message.
     * @return the tags
     */
    open fun getTags(): Set<String> = tags

    /**
     * Equals method comparing fields that make up a message's identity.
     * @param other the object to compare against
     * @return true if considered equal, false otherwise
     */
    override fun equals(other: Any?): Boolean {
        // Identity covers id, iconName, head, lead, text, startDate and endDate; priority, color,
        // urls, tags, products and the flags are ignored. For each field, null matches only null.
        if (other !is Message) {
            return false
        }
        var stillEqual = true
        if(id != null) {
            stillEqual = id == other.id
        }
        if(stillEqual && id == null) {
            stillEqual = other.id == null
        }
        if (stillEqual && iconName != null) {
            stillEqual = iconName == other.iconName
        }
        if (stillEqual && iconName == null) {
            stillEqual = other.iconName == null
        }
        if (stillEqual && head != null) {
            stillEqual = head == other.head
        }
        if (stillEqual && head == null) {
            stillEqual = other.head == null
        }
        if (stillEqual && lead != null) {
            stillEqual = lead == other.lead
        }
        if (stillEqual && lead == null) {
            stillEqual = other.lead == null
        }
        if (stillEqual && text == null) {
            stillEqual = other.text == null
        }
        if (stillEqual && text != null) {
            stillEqual = text == other.text
        }
        if (stillEqual && startDate == null) {
            stillEqual = other.startDate == null
        }
        if (stillEqual && startDate != null) {
            stillEqual = startDate == other.startDate
        }
        if (stillEqual && endDate == null) {
            stillEqual = other.endDate == null
        }
        if (stillEqual && endDate != null) {
            stillEqual = endDate == other.endDate
        }
        return stillEqual
    }

    /**
     * Gets a hash code for this message, only using the id, the head or the lead if one of those is not null. If all
     * of them are null the remaining identity fields are hashed.
     * @return the hashcode of this message.
     */
    override fun hashCode(): Int {
        // Hashes only the first non-null of id, head and lead, else the other identity fields.
        // Messages that are equal share those fields, so they get the same hash.
        return if (id != null) {
            id.hashCode()
        } else if (head != null) {
            head.hashCode()
        } else if (lead != null) {
            lead.hashCode()
        } else {
            listOf(iconName, text, startDate, endDate).hashCode()
        }
    }

    /**
     * Returns the url at the given position.
     * @param position the zero based position of the desired url
     * @return the url
     */
    open fun getUrl(position: Int): String?  = urls?.getOrNull(position)

    class Builder {
        private val message: Message = Message()

        // Once true, every setter throws IllegalStateException. Calling build again is still
        // allowed.
        private var built = false
        /**
         * The id of this message.
         * @param value the id
         * @return this
         */
        fun setId(value: String?): Builder {
            if (built) throw IllegalStateException("instance already built")
            message.id = value
            return this
        }

        /**
         * The lead is short version of the head, can be used to display the message
         * compact.
         *
         * @param value the lead
         * @return this
         */
        fun setLead(value: String?): Builder {
            if (built) throw IllegalStateException("instance already built")
            message.lead = value
            return this
        }

        /**
         * The head contains a longer version of the lead.
         *
         * @param value the head
         * @return this
         */
        fun setHead(value: String?): Builder {
            if (built) throw IllegalStateException("instance already built")
            message.head = value
            return this
        }

        /**
         * The text can contain a longer form of the head, e.g. all details.
         *
         * @param value the text
         * @return this
         */
        fun setText(value: String?): Builder {
            if (built) throw IllegalStateException("instance already built")
            message.text = value
            return this
        }

        /**
         * The icon for this message.
         * @param value the icon
         * @return this
         */
        fun setIconName(value: String?): Builder {
            if (built) throw IllegalStateException("instance already built")
            message.iconName = value
            return this
        }

        /**
         * Optional message styling type
         */
        fun setMessageStyleType(value: TalnolorDataTypes.MessageStyleType?): Builder {
            if (built) throw IllegalStateException("instance already built")
            message.messageStyleType = value
            return this
        }

        /**
         * The name or text to be used while referencing this message.
         *
         * @param value the name
         * @return this
         */
        fun setReferenceName(value: String?): Builder {
            if (built) throw IllegalStateException("instance already built")
            message.referenceName = value
            return this
        }

        /**
         * The priority of this message.
         * @param value the priority
         * @return this
         */
        fun setPriority(value: Int): Builder {
            if (built) throw IllegalStateException("instance already built")
            message.priority = value
            return this
        }

        /**
         * Sets the color. A non zero RGB value without alpha gets full opacity.
         * @param value the color
         * @return this
         */
        fun setColor(value: Int): Builder {
            if (built) throw IllegalStateException("instance already built")
            // Fills in full alpha only for a nonzero color with no alpha bits, so 0x00FF0000
            // becomes 0xFFFF0000, while 0 stays 0 and 0x80FF0000 keeps its alpha.
            message.color = if (value != 0 && (value and 0xffffff.inv()) == 0) value or 0xff000000.toInt() else value
            return this
        }

        /**
         * A message can be formal be an leg or a global message if no such leg is present.
         * If this is such a global message it needs to be marked as such.
         * @param value the flag
         * @return this
         */
        fun setGlobal(value: Boolean): Builder {
            if (built) throw IllegalStateException("instance already built")
            message.isGlobal = value
            return this
        }

        /**
         * Certain messages are only valid for a short moment of time. If this is such a message it
         * needs to be marked as volatile.
         * @param value the flag
         * @return this
         */
        fun setVolatile(value: Boolean): Builder {
            if (built) throw IllegalStateException("instance already built")
            message.isVolatile = value
            return this
        }

        /**
         * Sets the stop indexes of a message for local messages. This applies to messages only.
         * @param start the start stop index
         * @param end the end stop index
         * @return this
         */
        fun setStopIndexes(start: Int, end: Int): Builder {
            if (built) throw IllegalStateException("instance already built")
            message.startStopIndex = start
            message.endStopIndex = end
            return this
        }

        /**
         * Set the lists to handle as url.__'url text'__ pairs. Both lists must either be null or non null and
         * equal in size, else an IllegalArgumentException will be thrown.
         * @param urls the urls can be null
         * @param urlTexts the url text can be null
         * @return this
         */
        fun setUrlsAndTexts(urls: List<String>?, urlTexts: List<String>?): Builder {
            if (built) throw IllegalStateException("instance already built")
            // Checked before anything is assigned, so a failing call leaves the message unchanged.
            // Either both lists are null, or both are non-null with equal size.
            if ((urls != null && urlTexts == null) || (urls == null && urlTexts != null) || (urls != null && urlTexts != null && urls.size != urlTexts.size)) {
                throw IllegalArgumentException("url arrays do not fit in size")
            }
            // Copying both lists keeps later changes by the caller out of the message. Two null
            // lists become two empty lists, which keeps urls and urlTexts pairwise aligned.
            message.urls = if (urls != null) ArrayList(urls) else ArrayList()
            message.urlTexts = if (urlTexts != null) ArrayList(urlTexts) else ArrayList()
            return this
        }

        /**
         * Sets the sort value.
         * @param value the sort value
         * @return this
         */
        fun setSort(value: Int): Builder {
            if (built) throw IllegalStateException("instance already built")
            message.sort = value
            return this
        }

        /**
         * Adds the given text as tag.
         * @param value the text to be added
         * @return this builder
         */
        fun addTag(value: String): Builder {
            if (built) throw IllegalStateException("instance already built")
            message.tags.add(value)
            return this
        }

        fun setImage(icon: StyledProductIcon?): Builder {
            if (built) throw IllegalStateException("instance already built")
            message.image = icon
            return this
        }

        fun setExternalContent(externalContentObject: ExternalContentObject?): Builder {
            if (built) throw IllegalStateException("instance already built")
            message.externalContent = externalContentObject
            return this
        }

        fun setExternalContentOnly(): Builder {
            if (built) throw IllegalStateException("instance already built")
            message.isExternalContentOnly = true
            return this
        }

        /**
         * Accepts a [JourneyHandle] for the message; the handle is not stored.
         * @param value the journey handle
         */
        fun setJourneyHandle(value: JourneyHandle?): Builder {
            // Only checks the built state. The value is ignored.
            if (built) throw IllegalStateException("instance already built")
            return this
        }

        fun setAffectedProducts(affectedProducts: List<Product>?): Builder {
            if (built) throw IllegalStateException("instance already built")
            // Null becomes an empty list, so affectedProducts is never null.
            message.affectedProducts = affectedProducts ?: emptyList()
            return this
        }

        /**
         * Sets the date and time the message is valid from.
         * @param date the date and time value
         * @return this builder
         */
        fun setStartDate(date: String?): Builder {
            if (built) throw IllegalStateException("instance already built")
            message.startDate = date
            return this
        }

        /**
         * Sets the date and time the message is valid until.
         * @param date the date and time value
         * @return this Builder
         */
        fun setEndDate(date: String?): Builder {
            if (built) throw IllegalStateException("instance already built")
            message.endDate = date
            return this
        }

        /**
         * Builds a fully configured [Message] and makes this builder throw exceptions if any of it's
         * methods are invoked.
         *
         * @return the configured message
         */
        fun build(): Message {
            // Returns the same instance on every call, and its public vars stay writable after
            // build.
            built = true
            return message
        }

    }
}
