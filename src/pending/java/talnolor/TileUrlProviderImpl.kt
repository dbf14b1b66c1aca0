/*
 * Supplies tile URLs for one map layer. The constructor picks a base URL template for high or
 * normal DPI and splits the host list. updateLayerKey sets the text for the layer placeholder and
 * fires a callback when it changes, and getTileUrl fills the template for each tile. A tile is
 * returned only after setEnabled(true) and a non-empty key.
 */
package talnolor

import android.content.Context
import android.text.TextUtils
import de.talnolor.maps.TileUrlProvider
import de.talnolor.maps.pojo.BaseHaitiLayer
import java.net.URL

class TileUrlProviderImpl(
    private val context: Context,
    private val layer: BaseHaitiLayer,
    private val emptyLayerAction: Callback,
    private val nonEmptyLayerAction: Callback,
) : TileUrlProvider {

    private var enabled = false
    private var layerKey: String? = null
    /**
     * Decides both the 512 or 256 pixel tile size and whether applyHighDpi adjusts the URL.
     */
    private var highDpi: Boolean
    private var zIndex = 1000f
    private var baseUrl: String
    private var hosts: Array<String>? = null
    private var hostIndex = 0

    init {
        highDpi = TileUrlUtils.isHighDpi(context)
        baseUrl = TileUrlUtils.getBaseUrl(layer, highDpi)
        // With no high-DPI template, the normal template is used, and highDpi stays true only if
        // that template supports high DPI.
        if (highDpi && baseUrl.isEmpty()) {
            baseUrl = TileUrlUtils.getBaseUrl(layer, false)
            if (!TileUrlUtils.supportsHighDpi(baseUrl)) {
                highDpi = false
            }
        }
        val layerHosts = layer.hosts
        if (layerHosts != null && !TextUtils.isEmpty(layerHosts)) {
            // Trailing empty entries are dropped, so "a,b," gives [a, b]; empty entries in the
            // middle are kept.
            this.hosts = layerHosts.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
        }
    }

    /**
     * Joins the keys with "+" in set iteration order, so {"rail", "bus"} gives "rail+bus". A
     * callback fires only when the joined key changes. The first call with an empty set also fires
     * emptyLayerAction, because null differs from "".
     */
    fun updateLayerKey(keys: Set<String>) {
        val builder = StringBuilder()
        var separator = ""
        for (key in keys) {
            builder.append(separator).append(key)
            separator = "+"
        }
        val newKey = builder.toString()
        if (newKey != layerKey) {
            layerKey = newKey
            if (TextUtils.isEmpty(newKey)) {
                emptyLayerAction.apply(this)
            } else {
                nonEmptyLayerAction.apply(this)
            }
        }
    }

    /**
     * Equality follows the layer id, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        // Two providers are equal when their layer ids are equal.
        if (other is TileUrlProviderImpl) return layer.id == other.layer.id
        return super.equals(other)
    }

    override fun getAlpha(): Float {
        return layer.alphaValue
    }

    override fun getID(): String {
        return layer.id
    }

    override fun getMaxZoomlevel(): Int {
        // A missing bound means unbounded.
        return layer.maxZoomlevel?:Int.MAX_VALUE
    }

    override fun getMinZoomlevel(): Int {
        return layer.minZoomlevel?:Int.MIN_VALUE
    }

    override fun getOfflineUrl(): String? = null

    override fun getTileBaseUrl(): String? {
        // The key is null before the first updateLayerKey call and empty when no keys are set;
        // both cases give no URL.
        val key = layerKey ?: return null
        if (TextUtils.isEmpty(key)) return null

        var url = UrlBuilder.resolveUrl(context, baseUrl)
        url = TileUrlUtils.applyHighDpi(url, highDpi)
        url = TileUrlUtils.replacePlaceholder(url, "layer", key)

        // rotate through the configured hosts
        hosts?.let {
            // Each call moves to the next host in turn, so with three hosts successive calls use
            // indexes 0, 1, 2, 0.
            url = TileUrlUtils.replacePlaceholder(url, "host", it[hostIndex])
            hostIndex = (hostIndex + 1) % it.size
        }

        // The tile placeholders are rewritten to the literal "{x}", "{y}" and "{z}", which
        // buildTileUrl then fills.
        url = TileUrlUtils.replacePlaceholder(url, "x", "{x}")
        url = TileUrlUtils.replacePlaceholder(url, "y", "{y}")
        url = TileUrlUtils.replacePlaceholder(url, "z", "{z}")
        return url
    }

    override fun getTileHeight(): Int {
        return if (highDpi) 512 else 256
    }

    override fun getTileUrl(zoom: Int, x: Int, y: Int): URL? {
        val maxZoom = layer.maxZoomlevel
        val minZoom = layer.minZoomlevel
        // A zoom outside either bound, or a disabled provider, gives no tile.
        if ((maxZoom != null && zoom > maxZoom) ||
            (minZoom != null && zoom < minZoom) ||
            !enabled
        ) return null

        val baseUrl = getTileBaseUrl() ?: return null

        // A string that URL cannot parse gives null instead of an exception.
        return try {
            URL(TileUrlUtils.buildTileUrl(x, y, zoom, baseUrl))
        } catch (ignore: Exception) {
            null
        }
    }

    override fun getTileWidth(): Int {
        return if (highDpi) 512 else 256
    }

    override fun getZIndex(): Float {
        return zIndex
    }

    override fun hashCode(): Int {
        return layer.id.hashCode()
    }

    override fun isOnlyOnline(): Boolean {
        return layer.onlyOnline
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
