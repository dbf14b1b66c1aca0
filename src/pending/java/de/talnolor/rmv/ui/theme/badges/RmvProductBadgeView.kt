/*
 * Wraps the Compose ProductBadge composable in a classic Android view so that XML layouts can host
 * it. Style and size come from XML attributes in the constructor. The product, its joined products
 * and a delay are pushed in later through setProduct. All five values live in Compose state, so
 * changing any of them recomposes Content. onSaveInstanceState writes the same five values to a
 * Bundle, and onRestoreInstanceState reads them back under the same keys and encodings.
 */
package de.talnolor.rmv.ui.theme.badges

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.AbstractComposeView
import androidx.core.os.BundleCompat
import de.talnolor.android.R
import de.talnolor.model.Product
import de.talnolor.utils.JsonParcel
import haf.BadgeSize
import haf.BadgeStyle
import haf.ProductBadge
import haf.ProductBadgeModel
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class RmvProductBadgeView : AbstractComposeView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        // Property initializers have already run when this body executes, so the state holders
        // below exist and the values read here replace their declared defaults. Style index 0 maps
        // to the short style and anything else to the long one. Because the fallback is 0, a view
        // with no style attribute gets the short style, and that includes one built from code with
        // null attrs.
        context.obtainStyledAttributes(attrs, R.styleable.RmvProductBadgeView, 0, 0).run{
            styleAttr.value = getInt(R.styleable.RmvProductBadgeView_rmvProductBadgeStyle, 0).let {
                if(it == 0){
                    BadgeStyle.SHORT_BADGE_STYLE
                } else {
                    BadgeStyle.LONG_BADGE_STYLE
                }
            }
            // Size falls back to 1, so without the attribute the badge is medium; only 0 selects
            // small.
            sizeAttr.value = getInt(R.styleable.RmvProductBadgeView_rmvProductBadgeSize, 1).let {
                if(it == 0){
                    BadgeSize.SMALL
                } else {
                    BadgeSize.MEDIUM
                }
            }
            recycle()
        }
    }

    /**
     * While this is null, Content draws nothing outside edit mode.
     */
    private val product = mutableStateOf<Product?>(null)
    private val joinedProducts = mutableStateOf<List<Product>>(emptyList())
    private val delay = mutableStateOf<Int?>(null)
    /**
     * The constructor always overwrites these defaults, because every constructor ends up in the
     * three-argument one.
     */
    private val styleAttr = mutableStateOf(BadgeStyle.LONG_BADGE_STYLE)
    private val sizeAttr = mutableStateOf(BadgeSize.MEDIUM)

    @Suppress("RestrictedApi")
    @Composable
    override fun Content() {
        // In the layout editor no product has been set, so a fixed sample badge is drawn instead.
        // Its label follows the chosen style and its size follows the chosen size.
        if (isInEditMode) {
            // sample badge for the layout preview
            val product = ProductBadgeModel(
                context.getColor(R.color.haf_prod_sub),
                if (styleAttr.value == BadgeStyle.SHORT_BADGE_STYLE) "U" else "U4 Long",
                8,
                null,
                R.drawable.haf_prod_sub_t,
                null,
                5,
                emptyList(),
                Color.White.toArgb()
            )

            ProductBadge(product, size = sizeAttr.value)
        } else {
            product.value?.let {
                ProductBadge(it, styleAttr.value, joinedProducts = joinedProducts.value, delay = delay.value, size = sizeAttr.value)
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Only a Bundle is unpacked here; any other state goes straight to the superclass. The
        // superclass state is taken from its own entry and restored before this view's values.
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable(KEY_SUPER_STATE))
            val productParcel = BundleCompat.getParcelable(state, KEY_PRODUCT, JsonParcel::class.java)
            // The stored parcel can hold either the object itself or a JSON string, and both are
            // turned into a Product. A missing parcel or missing JSON gives null.
            product.value = productParcel?.let { parcel ->
                when (val content = parcel.content) {
                    is JsonParcel.Payload.FromSerializableX<*> -> content.data as Product?
                    is JsonParcel.Payload.FromBundle ->
                        content.json?.let { json -> Json.decodeFromString(Product.serializer(), json) }
                }
            }
            val joinedProductsParcel = BundleCompat.getParcelable(state, KEY_JOINED_PRODUCTS, JsonParcel::class.java)
            // Decoding works as for the product but with a list serializer, and a missing entry
            // becomes an empty list rather than null.
            joinedProducts.value = joinedProductsParcel?.let { parcel ->
                when (val content = parcel.content) {
                    is JsonParcel.Payload.FromSerializableX<*> -> content.data as List<Product>?
                    is JsonParcel.Payload.FromBundle ->
                        content.json?.let { json -> Json.decodeFromString(ListSerializer(Product.serializer()), json) }
                }
            } ?: emptyList()
            // getInt returns 0 for a missing key, so containsKey is what tells a null delay, which
            // was never written, apart from a real 0.
            delay.value = state.getInt(KEY_DELAY).takeIf { state.containsKey(KEY_DELAY) }
            // Style and size are stored as ordinals, so this lookup depends on the enum order
            // being the same at save and restore; for example, a saved ordinal 1 selects
            // entries[1].
            styleAttr.value = BadgeStyle.entries[state.getInt(KEY_STYLE)]
            sizeAttr.value = BadgeSize.entries[state.getInt(KEY_SIZE)]
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()

        return Bundle().also {
            it.putParcelable(KEY_SUPER_STATE, superState)
            it.putParcelable(
                KEY_PRODUCT,
                JsonParcel(JsonParcel.Payload.FromSerializableX(product.value, Product.serializer()))
            )
            it.putParcelable(
                KEY_JOINED_PRODUCTS,
                JsonParcel(JsonParcel.Payload.FromSerializableX(joinedProducts.value, ListSerializer(Product.serializer())))
            )
            // A null delay writes no key at all, which restore reads back as null.
            delay.value?.let { delay -> it.putInt(KEY_DELAY, delay) }
            it.putInt(KEY_STYLE, styleAttr.value.ordinal)
            it.putInt(KEY_SIZE, sizeAttr.value.ordinal)
        }
    }

    companion object {
        private const val KEY_SUPER_STATE = "RmvProductBadgeView#superstate"
        private const val KEY_PRODUCT = "RmvProductBadgeView#product"
        private const val KEY_JOINED_PRODUCTS = "RmvProductBadgeView#joinedProducts"
        private const val KEY_DELAY = "RmvProductBadgeView#delay"
        private const val KEY_STYLE = "RmvProductBadgeView#style"
        private const val KEY_SIZE = "RmvProductBadgeView#size"
    }

    /**
     * Omitted arguments reset joined products to empty and delay to null rather than keeping
     * earlier values. Each assignment is a state write, so the badge recomposes with the new
     * values.
     */
    fun setProduct(product: Product?, joinedProducts: List<Product> = emptyList(), delay: Int? = null) {
        this.product.value = product
        this.delay.value = delay
        this.joinedProducts.value = joinedProducts
    }
}
