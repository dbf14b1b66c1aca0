/*
 * Turns a flat list of JSON-mapped products into a hierarchy of categories and groups, with
 * lookups and display labels in one chosen language. The constructor groups the products by group
 * id into Group objects, then groups those by the category id of each group's first product into
 * Category objects, which are sorted by order. After that, the instance only holds maps for
 * finding products and groups by id. The nested GroupId enum maps remote group ids to behaviour
 * flags and drawable resource names.
 */
package com.miravex.rmv30.data.models.products

import android.content.Context
import android.graphics.drawable.Drawable
import com.miravex.rmv30.data.models.CustomerGroup
import talnolor.DrawableUtils
import talnolor.FromJsonMarker
import talnolor.JsonModel
import talnolor.Language
import talnolor.ToJsonMarker
import java.util.Date

class ProductInfo(
    private val lang: Language,
    private val products: List<Product>,
) {

    @JsonModel(generateAdapter = true)
    data class Product(
        val externalId: String,
        val passengerType: PassengerType,
        val numberOfPassengers: Int,
        val anonymous: Boolean,
        val additionalAttributes: AdditionalAttributes,
    ) {
        enum class PassengerType {
            ADULT, CHILD, UNSPECIFIC;

            companion object {
                /**
                 * Keyed by the exact constant name, so matching is case-sensitive: "ADULT"
                 * resolves, "adult" does not.
                 */
                private val idToValue = entries.associateBy { it.name }

                /**
                 * Any string that matches no constant falls back to UNSPECIFIC instead of
                 * throwing.
                 */
                fun fromId(id: String): PassengerType {
                    return idToValue[id] ?: PassengerType.UNSPECIFIC
                }
            }

            /**
             * UNSPECIFIC, the only remaining constant, maps to EVERYONE.
             */
            fun asCustomerGroup(): CustomerGroup = when (this) {
                PassengerType.ADULT -> CustomerGroup.ADULTS
                PassengerType.CHILD -> CustomerGroup.CHILDREN
                else -> CustomerGroup.EVERYONE
            }

            /**
             * Marked converter pair for the generated JSON adapter: passenger types are read and
             * written as their plain constant names, with unknown input becoming UNSPECIFIC.
             */
            object Adapter {
                @FromJsonMarker
                fun fromJson(str: String): PassengerType = PassengerType.fromId(str)

                @ToJsonMarker
                fun toJson(type: PassengerType) = type.name
            }
        }

        @JsonModel(generateAdapter = true)
        data class AdditionalAttributes(
            val categoryId: String,
            val categoryHeadlineDE: String,
            val categoryHeadlineEN: String,
            val categoryOrder: String,
            val groupId: String,
            val groupNameDE: String,
            val groupNameEN: String,
            val groupDescriptionDE: String,
            val groupDescriptionEN: String,
            val groupOrder: String,
            val sparPassEnabled: Boolean,
            val availableFrom: Date,
            val visibleFrom: Date,
            val associatedProducts: List<String>?,
        ) {
            /**
             * These `when` expressions have no else branch, so a new Language value will not
             * compile until each getter handles it.
             */
            fun getCategoryHeadline(lang: Language) = when (lang) {
                Language.DE -> categoryHeadlineDE
                Language.EN -> categoryHeadlineEN
            }

            fun getGroupName(lang: Language) = when (lang) {
                Language.DE -> groupNameDE
                Language.EN -> groupNameEN
            }

            fun getGroupDescription(lang: Language) = when (lang) {
                Language.DE -> groupDescriptionDE
                Language.EN -> groupDescriptionEN
            }
        }
    }

    data class Category(
        val title: String,
        val order: Int,
        val groups: List<Group>,
    )

    data class Group(
        val id: String,
        val title: String,
        val description: String,
        val anonymous: Boolean,
        val order: Int,
        val products: List<Product>,
    ) {
        /**
         * The earliest availableFrom among the group's products, computed once at construction;
         * null only if the product list is empty.
         */
        val availableFrom = products.map { it.additionalAttributes.availableFrom }.minOrNull()
    }

    /**
     * groupBy keeps the order in which each group id first appears, and every list it yields is
     * non-empty, which buildGroup relies on.
     */
    private val groups = products.groupBy { it.additionalAttributes.groupId }
        .values
        .map { buildGroup(it, lang) }

    /**
     * A group's category comes from its first product only, so products in one group are assumed
     * to share a category.
     */
    val categories = groups.groupBy { it.products.first().additionalAttributes.categoryId }
        .values
        .map { buildCategory(it, lang) }
        .sortedBy { it.order }

    /**
     * If two products share an externalId, associateBy keeps the last one.
     */
    val productsById = products.associateBy { it.externalId }
    val groupsById = groups.associateBy { it.id }
    /**
     * If several groups yield the same GroupId, only the last one is reachable through findGroup.
     */
    private val groupsByGroupId = groups.associateBy { it.toGroupId() }

    fun findGroup(id: GroupId): Group? = groupsByGroupId[id]

    fun findProduct(id: String): Product? = productsById[id]

    /**
     * Returns null when the product id is unknown or its group id has no matching group.
     */
    fun findGroupByProductId(id: String): Group? =
        productsById[id]?.let { groupsById[it.additionalAttributes.groupId] }

    /**
     * Title and order come from an arbitrary product; categoryOrder.toInt() throws
     * NumberFormatException on non-numeric text. The input list must not be empty.
     */
    fun buildCategory(groups: List<Group>, language: Language): Category {
        val anyProduct = groups.first().products.first()

        return Category(
            title = anyProduct.additionalAttributes.getCategoryHeadline(language),
            order = anyProduct.additionalAttributes.categoryOrder.toInt(),
            groups = groups.sortedBy { it.order }
        )
    }

    /**
     * All labels and flags are read from the first product, so differing values in later products
     * of the same group are ignored. groupOrder.toInt() throws on non-numeric text.
     */
    fun buildGroup(products: List<Product>, language: Language): Group {
        val anyProduct = products.first()

        return Group(
            id = anyProduct.additionalAttributes.groupId,
            title = anyProduct.additionalAttributes.getGroupName(language),
            description = anyProduct.additionalAttributes.getGroupDescription(language),
            anonymous = anyProduct.anonymous,
            order = anyProduct.additionalAttributes.groupOrder.toInt(),
            products = products,
        )
    }

    /**
     * resIdPart supplies the first variable segment of an illustration drawable name.
     */
    enum class IllustrationType(val resIdPart: String) {
        BLUE_SMALL("blue_small"),
        BLUE_BIG("blue_big"),
        GREEN_MEDIUM("green_medium"),
        GREEN_BIG("green_big"),
        GRAY_MEDIUM("gray_medium"),
        GRAY_BIG("gray_big"),
    }

    /**
     * id is the value used in remote data; resIdPart is the segment used in drawable names.
     */
    enum class GroupId(val id: String, private val resIdPart: String) {
        SINGLE_TRIP("singleTrip", "single_trip"),
        SINGLE_TRIP_SHORT("singleTripShort", "single_trip_short"),
        DAY("day", "day"),
        DAY_GROUP("dayGroup", "day_group"),
        HESSEN("hessen", "hessen"),
        WEEK("week", "week"),
        MONTH("month", "month"),
        MONTH_9("month9", "month9"),
        YEAR("year", "year"),
        YEAR_9("year9", "year9"),
        SUPPLEMENT("supplement", "supplement"),
        SUPPLEMENT_WEEK("supplementWeek", "supplement_week"),
        SUPPLEMENT_MONTH("supplementMonth", "supplement_month"),
        SUPPLEMENT_YEAR("supplementYear", "supplement_year"),
        NINE_EURO("9euro", "9euro"),
        SPARPASS("sparpass", "sparpass"),
        DEUTSCHLAND_TICKET("germany", "germany"),

        UNKNOWN("unknown", "unknown");

        /**
         * Lazy so the lists are built only after every constant exists; an eager initializer would
         * run while later constants such as DAY are still null.
         */
        private val isTimeBased by lazy {
            listOf(
                DAY, DAY_GROUP, WEEK, MONTH,
                MONTH_9, YEAR, YEAR_9,
                SUPPLEMENT_WEEK, SUPPLEMENT_MONTH,
                SUPPLEMENT_YEAR, NINE_EURO, DEUTSCHLAND_TICKET,
                HESSEN, SPARPASS,
            ).contains(this)
        }

        private val isRmvExternal by lazy {
            listOf(DEUTSCHLAND_TICKET, HESSEN, NINE_EURO).contains(this)
        }

        val shouldShowTariffAreaList by lazy { isTimeBased }

        val shouldIncludeTariffAreaInDestinationOnBuyScreen by lazy {
            listOf(SINGLE_TRIP, SINGLE_TRIP_SHORT, SUPPLEMENT).contains(this)
        }

        /**
         * False only for DEUTSCHLAND_TICKET, HESSEN and NINE_EURO.
         */
        val shouldShowLocationInformationOnBuyScreen by lazy { !isRmvExternal }

        /**
         * Looks a drawable up by name at runtime, for example BLUE_SMALL with SINGLE_TRIP gives
         * "illustration_blue_small_single_trip". getIdentifier returns 0 when no such resource
         * exists, and that case yields null.
         */
        fun getIllustrationDrawable(context: Context, type: IllustrationType): Drawable? {
            val resId = context.resources.getIdentifier(
                "illustration_${type.resIdPart}_$resIdPart",
                "drawable", context.packageName
            )

            return if (resId == 0) null else DrawableUtils.getDrawable(context, resId)
        }

        companion object {
            /**
             * Keyed by id rather than name, so "9euro" resolves to NINE_EURO while "NINE_EURO"
             * does not.
             */
            private val idToValue = entries.associateBy { it.id }

            /** Returns the GroupId for the given remote ID, or UNKNOWN if there is none */
            fun fromId(id: String?): GroupId {
                return id?.let { idToValue[id] } ?: UNKNOWN
            }
        }
    }
}
