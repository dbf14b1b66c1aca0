/*
 * Holds a product decoded from JSON, which also accepts the short keys "style", "line", "nr",
 * "cat", "catL", "cls", "op" and "stats". Messages are exposed through the MessageHolder index
 * accessors. Equality and hashing use only productClass and name, so products that differ only in
 * ids, line or operator compare equal.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class Product(
    val name: String? = null,
    val id: String? = null,
    @JsonNames("style") val icon: StyledProductIcon = StyledProductIcon(),
    val lineId: String? = null,
    @JsonNames("line") val lineNumber: String? = null,
    @JsonNames("nr") val journeyNumber: String? = null,
    @JsonNames("cat") val category: String? = null,
    @JsonNames("catL") val categoryLong: String? = null,
    @JsonNames("cls") val productClass: Int = 0,
    @JsonNames("op") @Serializable(with = MigratingOperatorSerializer::class) val operator: Operator? = null,
    @JsonNames("stats") val statistics: ProductStatistics? = null,
    @Serializable(with = MessageListSerializer::class) val messages: List<Message> = listOf(),
    val himMessageIds: List<String> = listOf()
) : MessageHolder {
    companion object { fun serializer(): kotlinx.serialization.KSerializer<Product> = de.talnolor.data.json.reflectiveSerializer() }


    val himMessageIdCount: Int
        get() = himMessageIds.size

    override fun getMessageCount(): Int = messages.size

    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    override fun getMessage(i: Int) = messages.getOrNull(i)

    override fun equals(other: Any?): Boolean {
        if (other is Product) {
            // ignore ids for equality
            if (productClass != other.productClass) return false
            return name == other.name
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        // Example: productClass 2 with a null name gives 34. A non-null name adds its hash times
        // 1109, and that sum may wrap on overflow.
        var hc = productClass
        hc *= 17

        name?.let {
            hc += name.hashCode() * 1109
        }

        return hc
    }

    /**
     * Falls back to the default Object string when name is null.
     */
    override fun toString() = name ?: super.toString()
}
