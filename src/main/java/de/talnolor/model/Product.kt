/*
 * Models a transit product, such as a line or service, as an immutable serializable value. Every
 * property has a default, so JSON missing any key still decodes. Builder copies an existing
 * Product into mutable fields and build() assembles a new one from them.
 */
package de.talnolor.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * JsonNames lets decoding accept either the property name or the short key, for example "cat" or
 * "category".
 */
@Serializable
data class Product(
    val name: String = "",
    val id: String? = null,
    @JsonNames("style")
    val icon: Icon = Icon(),
    val lineId: String? = null,
    @JsonNames("line")
    val lineNumber: String? = null,
    @JsonNames("nr")
    val journeyNumber: String? = null,
    @JsonNames("cat")
    val category: String? = null,
    @JsonNames("catL")
    val categoryLong: String? = null,
    @Serializable(with = ProductMaskSerializer::class)
    @JsonNames("cls")
    val productClass: ProductMask = ProductMask.Empty,
    @Contextual
    @JsonNames("op")
    val operator: Operator? = null,
    @JsonNames("stats")
    val statistics: ProductStatistics? = null,
    @Contextual
    override val messages: List<Message> = listOf(),
    val himMessageIds: List<String> = listOf()
) : MessageHolder {

    /**
     * Derived from the id list, so two ids give 2 even if messages is empty.
     */
    val himMessageCount: Int
        get() = himMessageIds.size

    override fun toString(): String {
        // Returns only the name, so a default Product prints as an empty string.
        return name
    }

    class Builder {
        var name: String
        var id: String?
        var icon: Icon
        var lineId: String?
        var lineNumber: String?
        var journeyNumber: String?
        var category: String?
        var productClass: ProductMask
        var operator: Operator?
        var statistics: ProductStatistics?
        var messages: List<Message>
        var himMessageIds: List<String>
        var categoryLong: String?

        constructor() : this(Product())

        constructor(original: Product) {
            name = original.name
            id = original.id
            icon = original.icon
            lineId = original.lineId
            lineNumber = original.lineNumber
            journeyNumber = original.journeyNumber
            category = original.category
            productClass = original.productClass
            operator = original.operator
            statistics = original.statistics
            messages = original.messages
            himMessageIds = original.himMessageIds
            categoryLong = original.categoryLong
        }

        fun build(): Product {
            // Arguments are positional and must follow the primary constructor's order;
            // categoryLong sits after category there, and swapping adjacent String? fields would
            // still compile.
            return Product(
                name, id, icon, lineId, lineNumber, journeyNumber,
                category, categoryLong, productClass, operator, statistics, messages, himMessageIds
            )
        }
    }
}
