/*
 * Keeps app-wide configuration in memory and mirrors most of it to JSON files in the app's files
 * directory. Each kind of configuration has a save method that updates the in-memory copy and
 * writes the file, and a getter that reads the file when nothing is in memory yet. Event group and
 * network map settings are exposed as LiveData, map marker styles as a StateFlow, and the rest as
 * plain values. File access for each file name is serialized by synchronizing on that name's
 * string literal.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import de.talnolor.app.config.AppConfiguration
import de.talnolor.data.MapConfigs
import de.talnolor.data.MapMarkerStyles
import de.talnolor.data.NetworkMapConfigs
import de.talnolor.data.ProductFilter
import de.talnolor.data.json.JsonUtils
import de.talnolor.data.request.connection.groups.ConnectionGroupConfigurations
import de.talnolor.data.request.events.EventGroupConfiguration
import de.talnolor.data.rss.RssChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.File

object ConfigStore : AppConfiguration {


    /**
     * Null until loadProductFilters or saveProductFilters runs; getProductFilters throws while it
     * is null.
     */
    private var productFilters: List<ProductFilter>? = null
    /**
     * Lets getMapConfigs tell "not read yet" apart from "read, but the file gave null", so a
     * missing file is read only once.
     */
    private var mapConfigsLoaded = false
    var mapConfigs: MapConfigs? = null

    val mapCache = HashMap<String, Any>()
    val orderedCache = LinkedHashMap<String, Any>()

    private val eventGroupConfig: MutableLiveData<EventGroupConfiguration?> = MutableLiveData()
    private val networkMapConfig = MutableLiveData<NetworkMapConfigs?>(null)
    /**
     * Public and writable, so code outside this object can publish marker styles; configFlow is
     * the read-only view of it.
     */
    val stateFlow = MutableStateFlow<MapMarkerStyles?>(null)
    private var rssChannels: List<RssChannel>? = null
    /**
     * No file backs this value; it must be assigned before getConnectionGroupConfigurations is
     * called.
     */
    var connectionGroupConfigs: ConnectionGroupConfigurations? = null

    /**
     * The map marker styles held now; null until [load] (or a server answer) has set them.
     */
    val configFlow: StateFlow<MapMarkerStyles?>
        get() = stateFlow

    /**
     * Loads the built-in map marker styles into [configFlow] (MapStylesLoader).
     */
    suspend fun load() = MapStylesLoader.load()




    /**
     * Precondition: loadProductFilters or saveProductFilters has already run. Otherwise this
     * throws rather than returning an empty list.
     */
    fun getProductFilters(): List<ProductFilter> {
        return productFilters
            ?: throw UninitializedPropertyAccessException("lateinit property productFilters has not been initialized")
    }

    /**
     * Checks only that the file exists, not that its content parses.
     */
    fun hasProductFilters(context: Context): Boolean {
        val file = File(context.filesDir, "product_filter_config.json")
        return file.exists()
    }
    fun loadProductFilters(context: Context, forceReload: Boolean) {
        // A cached list, even an empty one, is kept unless forceReload is set.
        if (productFilters != null && !forceReload) {
            return
        }
        // String literals are interned on the JVM, so every block that locks on this file name
        // shares one monitor, including the one in saveProductFilters.
        synchronized("product_filter_config.json") {
            // A missing or unreadable file (null) becomes an empty list, so getProductFilters no
            // longer throws after this call.
            val storedFilters: List<ProductFilter>? =
                JsonUtils.readJsonType(context, ProductFilterListType().type, "product_filter_config.json") as List<ProductFilter>?
            productFilters = storedFilters ?: emptyList()
        }
    }



    fun saveNetworkMapConfigs(context: Context, value: NetworkMapConfigs?) {
        synchronized("networkmap_config.json") {
            // postValue hands the value to the main thread later, so observers may see it only
            // after the file write below has finished.
            networkMapConfig.postValue(value)
            // This locks the same monitor a second time; JVM monitors are reentrant, so the inner
            // block doesn't wait on itself.
            synchronized("networkmap_config.json") {
                JsonUtils.writeJson(context, value, "networkmap_config.json")
            }
        }
    }

    fun saveProductFilters(context: Context, productFilters: List<ProductFilter>) {
        synchronized("product_filter_config.json") {
            // Memory and file change under the same lock that loadProductFilters reads under, so a
            // load can't run between these two steps.
            this.productFilters = productFilters
            // The TypeToken carries the list's element type into serialization, matching how
            // loadProductFilters reads the file.
            JsonUtils.writeJsonType(
                context, productFilters,
                ProductFilterListType().type, "product_filter_config.json"
            )
        }

    }



    fun saveEventGroupConfiguration(value: EventGroupConfiguration?, context: Context) {
        // Only the file write is locked; the LiveData post happens outside the lock.
        eventGroupConfig.postValue(value)
        synchronized("event_groups.json") {
            JsonUtils.writeJson(context, value, "event_groups.json")
        }
    }


    fun saveRssChannels(context: Context, channels: List<RssChannel>) {
        rssChannels = channels
        synchronized("rss_channels.json"){
            // The list is wrapped in RssChannelList so the file holds one object; getRssChannels
            // unwraps it again.
            JsonUtils.writeJson(
                context, RssChannelList(channels), "rss_channels.json"
            )
        }
    }


    fun getEventGroupConfigLiveData(context: Context): LiveData<EventGroupConfiguration?> {
        with(eventGroupConfig){
            // The file is read only while the LiveData is empty. Because postValue is
            // asynchronous, the LiveData returned below may still hold null, and observers get the
            // file's value later. A null read posts nothing.
            if (value == null) {
                synchronized("event_groups.json") {
                    (JsonUtils.readJsonClass(
                        context, EventGroupConfiguration::class.java, "event_groups.json"
                    ) as EventGroupConfiguration?)?.let { postValue(it) }
                }
            }
            return this
        }
    }

    fun getMapConfigs(context: Context): MapConfigs? {
        synchronized("map_config.json") {
            // Example: the first call with no file reads null and sets the flag, and later calls
            // return null without touching the file. A value assigned directly to mapConfigs is
            // returned as it is.
            if (mapConfigs == null && !mapConfigsLoaded) {
                mapConfigs = JsonUtils.readJsonClass(context, MapConfigs::class.java, "map_config.json") as MapConfigs?
                mapConfigsLoaded = true
            }
            return mapConfigs
        }
    }

    /** [getMapConfigs] under the name AppConfigurationImpl.repository's callers use (MapConfigurationLoader). */
    fun loadMapConfigs(context: Context): MapConfigs? = getMapConfigs(context)

    /** Whether a server configuration (the product filters) has been stored; asked by ServerInfoAction. */
    fun isConfigLoaded(context: Context): Boolean = hasProductFilters(context)

    fun getNetworkMapConfigsLiveData(context: Context): LiveData<NetworkMapConfigs?> {
        with(networkMapConfig){
            if (value == null) {
                synchronized("networkmap_config.json") {
                    // Unlike the event group getter, this posts the read result even when it is
                    // null.
                    postValue(JsonUtils.readJsonClass(context, NetworkMapConfigs::class.java, "networkmap_config.json") as NetworkMapConfigs?)
                }
            }
            return this
        }
    }


    fun getRssChannels(context: Context): List<RssChannel>? {
        // Only a non-null result is cached; if the file is missing, the read repeats on every
        // call.
        if (rssChannels == null) {
            synchronized("rss_channels.json") {
                rssChannels =
                    (JsonUtils.readJsonClass(context, RssChannelList::class.java, "rss_channels.json") as RssChannelList?)?.channels
            }
        }
        return rssChannels
    }

    fun getConnectionGroupConfigurations(): ConnectionGroupConfigurations {
        // Throws IllegalStateException with this message while connectionGroupConfigs is null.
        return checkNotNull(connectionGroupConfigs) {
            "Missing ConnectionGroupConfigurations. Make sure TalnolorServerInfoRequest.configure() was successful before accessing the configuration."
        }
    }

    data class RssChannelList(val channels: List<RssChannel>)
    /**
     * Subclassing TypeToken keeps the generic List<ProductFilter> type at runtime for reading and
     * writing the filter file.
     */
    class ProductFilterListType : TypeToken<List<ProductFilter>>() {}

}
