/*
 * Immutable-looking, serializable value describing one section of a connection: its stops,
 * styling, duration, distance, change details, messages and map data, exposed through the
 * ConSection interface. The message list stays private and is reached only by index through
 * getMessage together with getMessageCount. Equality, hashing and toString all cover the same 20
 * constructor properties, private messages included. Only gisData can be reassigned after
 * construction.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

/**
 * JvmOverloads gives Java callers constructors that leave out trailing defaulted parameters; a
 * missing duration or distance becomes -1, while a missing changeDuration becomes 0.
 */
@Serializable
public class DefaultConSection @JvmOverloads constructor(
    override val name: String? = null,
    override val type: TalnolorDataTypes.ConSectionType,
    override val icon: StyledProductIcon = StyledProductIcon(),
    override val overviewStyle: StyledLine = StyledLine(),
    override val detailStyle: StyledLine = StyledLine(),
    override val stops: StopSequence,
    override val duration: Int = -1,
    override val distance: Int = -1,
    override val changeRating: TalnolorDataTypes.ChangeRating = TalnolorDataTypes.ChangeRating.NO_INFO,
    override val changeDuration: Int = 0,
    private val messages: List<Message> = emptyList(),
    override var gisData: GisData = GisData(),
    override val isSubscribable: Boolean = false,
    override val changeText: String? = null,
    override val secId: String? = null,
    override val partialSearchContext: PartialSearchContext = PartialSearchContext(),
    override val isHidden: Boolean = false,
    override val isIndoor: Boolean = false,
    override val trafficInformation: TrafficInformation? = null,
    override val contentStyle: LocationContentStyle? = null
) : ConSection {
    /**
     * Asking the companion for a serializer returns the one built by reflectiveSerializer for this
     * class.
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<DefaultConSection> = de.talnolor.data.json.reflectiveSerializer() }


    /**
     * Valid indices run from 0 up to getMessageCount() minus 1; with the default empty list every
     * index is out of range and the list lookup throws.
     */
    override fun getMessage(index: Int): Message {
        return messages[index]
    }

    override fun getMessageCount(): Int =
            messages.size

    /**
     * Kotlin classes are final by default, so the type check admits only DefaultConSection
     * instances; another ConSection implementation with identical values is never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultConSection) return false

        if (name != other.name) return false
        if (type != other.type) return false
        if (icon != other.icon) return false
        if (overviewStyle != other.overviewStyle) return false
        if (detailStyle != other.detailStyle) return false
        if (stops != other.stops) return false
        if (duration != other.duration) return false
        if (distance != other.distance) return false
        if (changeRating != other.changeRating) return false
        if (changeDuration != other.changeDuration) return false
        // Messages are compared as lists, so the same messages in a different order make the
        // sections unequal.
        if (messages != other.messages) return false
        // gisData is a var, so two sections that are equal can stop being equal after one of them
        // gets new map data.
        if (gisData != other.gisData) return false
        if (isSubscribable != other.isSubscribable) return false
        if (changeText != other.changeText) return false
        if (secId != other.secId) return false
        if (partialSearchContext != other.partialSearchContext) return false
        if (isHidden != other.isHidden) return false
        if (isIndoor != other.isIndoor) return false
        if (trafficInformation != other.trafficInformation) return false
        if (contentStyle != other.contentStyle) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 at each step; null fields
     * add 0, booleans add 1 or 0, and Ints add their value directly, so the default duration of -1
     * adds -1. Reassigning gisData changes the hash, which breaks lookups if the section is
     * already a hash-set member or map key.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + type.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + overviewStyle.hashCode()
        result = 31 * result + detailStyle.hashCode()
        result = 31 * result + stops.hashCode()
        result = 31 * result + duration
        result = 31 * result + distance
        result = 31 * result + changeRating.hashCode()
        result = 31 * result + changeDuration
        result = 31 * result + messages.hashCode()
        result = 31 * result + gisData.hashCode()
        result = 31 * result + (if (isSubscribable) 1 else 0)
        result = 31 * result + (changeText?.hashCode() ?: 0)
        result = 31 * result + (secId?.hashCode() ?: 0)
        result = 31 * result + partialSearchContext.hashCode()
        result = 31 * result + (if (isHidden) 1 else 0)
        result = 31 * result + (if (isIndoor) 1 else 0)
        result = 31 * result + (trafficInformation?.hashCode() ?: 0)
        result = 31 * result + (contentStyle?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field, including the private messages, which the interface otherwise exposes
     * only by index.
     */
    override fun toString(): String {
        return "DefaultConSection(name=$name, type=$type, icon=$icon, overviewStyle=$overviewStyle, detailStyle=$detailStyle," +
                " stops=$stops, duration=$duration, distance=$distance, changeRating=$changeRating, changeDuration=$changeDuration," +
                " messages=$messages, gisData=$gisData, isSubscribable=$isSubscribable, changeText=$changeText, secId=$secId," +
                " partialSearchContext=$partialSearchContext, isHidden=$isHidden, isIndoor=$isIndoor, trafficInformation=$trafficInformation," +
                " contentStyle=$contentStyle)"
    }
}
