package talnolor

import android.content.Context

/**
 * Helpers for the tile URL templates of the map modes. A template names its parameters as `${name}` (`${x}`, `${y}`,
 * `${z}`, `${host}`, `${scale}`); the `{name}` form of a finished template is read as the same parameter.
 */
object TileUrlUtils {
    private val bareParameter = Regex("(?<!\\$)\\{([a-zA-Z]+)\\}")

    /** Retina tiles are used on screens of at least twice the base density. */
    fun isRetinaEnabled(context: Context): Boolean = context.resources.displayMetrics.density >= 2f

    /** Writes every `{name}` parameter of [url] in the `${name}` form and drops surrounding blanks. */
    fun normalizeUrl(url: String): String = url.trim().replace(bareParameter, "\\\${$1}")

    /** A URL with a scale parameter serves retina tiles when the scale is set to 2. */
    fun isRetinaUrl(url: String): Boolean = hasParameter(url, "scale")

    fun hasParameter(url: String, name: String): Boolean = url.contains("\${$name}")

    fun replaceParameter(url: String, name: String, value: String): String = url.replace("\${$name}", value)

    /** Sets the scale parameter to 2 for retina tiles, else 1. */
    fun withRetina(url: String, retina: Boolean): String = replaceParameter(url, "scale", if (retina) "2" else "1")

    /** Fills a base URL's `{x}`, `{y}` and `{z}` with the tile's position and zoom level. */
    fun buildTileUrl(x: Int, y: Int, zoom: Int, baseUrl: String): String =
        baseUrl.replace("{x}", x.toString()).replace("{y}", y.toString()).replace("{z}", zoom.toString())
}
