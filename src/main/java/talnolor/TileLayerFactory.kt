/*
 * Builds the tile URL providers for one map mode and sets up offline tiles when the mode supports
 * them. All the work happens in construction. init reads the retina flag, fills tileProviders from
 * either the retina URL set or the standard one, and, if offlineSupport is present, starts a
 * download and registers that support under the mode id. Each HostedTileUrlProvider reads the
 * mode's alpha, zoom range and hosts live from mapMode. It hands out tile URLs rotating across
 * hosts, and only after setEnabled(true). The z index of each provider comes from its position in
 * the list.
 */
package talnolor

import android.content.Context
import android.text.TextUtils
import de.talnolor.maps.TileUrlProvider
import de.talnolor.maps.component.MapComponent
import de.talnolor.maps.pojo.MapMode
import java.io.File
import java.net.MalformedURLException
import java.net.URL

class TileLayerFactory(
    private val context: Context,
    private val mapMode: MapMode,
    private val mapComponent: MapComponent
) {

    private val tileProviders: MutableList<TileUrlProvider> = ArrayList()
    /**
     * toZIndex is always called with the list size just before the add, so providers get positions
     * 0, 1, 2 in insertion order.
     */
    private val zIndexGenerator = ZIndexTranslator(0.0f)
    private val retinaEnabled: Boolean

    init {
        // Must be assigned before addTileProviders, because both of its branches read
        // retinaEnabled.
        retinaEnabled = TileUrlUtils.isRetinaEnabled(context)

        addTileProviders()
        // A mode without offlineSupport starts no download and registers nothing.
        mapMode.offlineSupport?.let {
            TileDownloader(context).launchDownload(OfflineTileListener())
            OfflineTileRegistry.getInstance().register(mapMode.id, it)
        }
    }

    private fun addTileProviders() {
        // Retina URLs are used only on retina devices, and every provider made from them uses
        // 512-pixel tiles.
        if (retinaEnabled && mapMode.retinaUrls.size > 0) {
            for (url in mapMode.retinaUrls) {
                // Null entries are skipped and take no z-index position, because the position is
                // the count of providers added so far.
                if (url != null) {
                    tileProviders.add(
                        HostedTileUrlProvider(
                            zIndexGenerator.toZIndex(tileProviders.size),
                            512,
                            TileUrlUtils.normalizeUrl(url)
                        )
                    )
                }
            }
        }

        // Falls back to standard URLs when the device is not retina, or when it is retina but no
        // retina provider was added. For example, retinaUrls [null] yields an empty list, so the
        // standard URLs are used.
        if ((!retinaEnabled || tileProviders.isEmpty()) && mapMode.urls.size > 0) {
            for (url in mapMode.urls) {
                if (url != null) {
                    val normalizedUrl = TileUrlUtils.normalizeUrl(url)
                    // On a retina device, a standard URL that TileUrlUtils recognises as retina
                    // still gets 512-pixel tiles; every other one gets 256.
                    val tileSize = if (retinaEnabled && TileUrlUtils.isRetinaUrl(normalizedUrl)) {
                        512
                    } else {
                        256
                    }

                    tileProviders.add(
                        HostedTileUrlProvider(
                            zIndexGenerator.toZIndex(tileProviders.size),
                            tileSize,
                            normalizedUrl
                        )
                    )
                }
            }
        }
    }

    /**
     * Inner class, so it reads mapMode, context and retinaEnabled from the enclosing factory on
     * each call.
     */
    private inner class HostedTileUrlProvider(
        private val zIndex: Float,
        private val tileSize: Int,
        url: String
    ) :
        TileUrlProvider {
        /**
         * Starts disabled, so getTileUrl returns null until setEnabled(true) is called.
         */
        private var enabled = false
        /**
         * Starts at -1 so the first getTileBaseUrl call uses index 0.
         */
        private var hostIndex = -1
        private val hostUrls: MutableList<String> = ArrayList()

        init {
            val hosts = mapMode.hosts
            // Splits the comma-separated hosts and drops trailing empty entries, so "a,b," becomes
            // [a, b] and gives one URL per host with the host parameter filled in. If hosts is
            // null or empty, the given URL is used alone.
            val hostArray = if (!hosts.isNullOrEmpty()) hosts.split(",").dropLastWhile { it.isEmpty() } else null
            if (hostArray != null) {
                for (i in hostArray.indices) {
                    hostUrls.add(TileUrlUtils.replaceParameter(url, "host", hostArray[i]))
                }
            } else {
                hostUrls.add(url)
            }
        }

        override fun getAlpha(): Float {
            // alpha is treated as a percentage, so 50 becomes 0.5. A null alpha means fully
            // opaque.
            return mapMode.alpha?.div(100f) ?: 1.0f
        }

        override fun getID(): String {
            return mapMode.id
        }

        override fun getMaxZoomlevel(): Int {
            // Takes the lower of the offline and configured maxima. For example, offline 16 and
            // configured 18 give 16. With neither set, the result is Int.MAX_VALUE.
            val maxOfflineZoom = mapMode.offlineSupport?.maxZoomlevel ?: Int.MAX_VALUE
            val maxConfiguredZoom = mapMode.maxZoomlevel
            return if (maxConfiguredZoom != null) minOf(maxOfflineZoom, maxConfiguredZoom)
            else maxOfflineZoom
        }

        override fun getMinZoomlevel(): Int {
            // Takes the higher of the offline and configured minima. With neither set, the result
            // is Int.MIN_VALUE.
            val minOfflineZoom = mapMode.offlineSupport?.minZoomlevel ?: Int.MIN_VALUE
            val minConfiguredZoom = mapMode.minZoomlevel
            return if (minConfiguredZoom != null) maxOf(minOfflineZoom, minConfiguredZoom)
            else minOfflineZoom
        }

        override fun getOfflineUrl(): String? {
            if (null != mapMode.offlineSupport) {
                return OfflineTileRegistry.getInstance().getOfflineUrl(context, mapMode.id)
            }
            return null
        }

        override fun getTileBaseUrl(): String {
            // Rotates through the configured hosts on each call
            hostIndex = (hostIndex + 1) % hostUrls.size
            val string = hostUrls[hostIndex]
            // The x, y and z parameters are replaced with literal {x}, {y} and {z} placeholders
            // before the retina flag is applied and the URL is resolved. The result is a template,
            // not a concrete tile address.
            return UrlBuilder.resolveUrl(
                context, TileUrlUtils.withRetina(
                    TileUrlUtils.replaceParameter(
                        TileUrlUtils.replaceParameter(
                            TileUrlUtils.replaceParameter(string, "x", "{x}"), "y", "{y}"
                        ), "z", "{z}"
                    ), retinaEnabled
                )
            )
        }

        override fun getTileHeight(): Int {
            return tileSize
        }

        @Suppress("DEPRECATION")
        override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
            if (!enabled) {
                return null
            }
            // Each tile request moves the host rotation forward, so consecutive tiles alternate
            // between hosts. A URL that fails to parse yields null rather than an exception.
            val tileBaseUrl = getTileBaseUrl();
            return try {
                URL(
                    TileUrlUtils.buildTileUrl(y, zoom, x, tileBaseUrl)
                )
            } catch (e: MalformedURLException) {
                null
            }
        }

        override fun getTileWidth(): Int {
            return tileSize
        }

        override fun getZIndex(): Float {
            return zIndex
        }

        /**
         * Always false, so these providers never declare themselves online-only.
         */
        override fun isOnlyOnline(): Boolean {
            return false
        }

        override fun setEnabled(value: Boolean) {
            enabled = value
        }
    }

    /**
     * The download request handed to TileDownloader in init. It has no url or outputName and is
     * identified only by key, the mode's offline basePackage.
     */
    private inner class OfflineTileListener : TileDownloader.TileRequest {
        private var cacheFile: File? = null

        init {
            // key falls back to an empty string when there is no basePackage, and in that case
            // cacheFile stays null.
            if (!TextUtils.isEmpty(key)) {
                cacheFile = File(context.getExternalFilesDir("tiles"), key)
            }
        }

        override val url: String?
            get() = null

        override val key: String?
            get() = mapMode.offlineSupport?.basePackage ?: ""

        override fun isAvailable(): Boolean {
            // True only when a cache path was built and that file is not yet on disk. With no
            // cache path, the result is false.
            return cacheFile?.exists() == false
        }

        override val outputName: String?
            get() = null
    }
}
