package talnolor

import android.content.Context
import android.graphics.Rect
import androidx.core.content.pm.PackageInfoCompat
import com.google.gson.GsonBuilder
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.hci.handler.options.HciOptionHandler
import de.talnolor.utils.HciInterfaceAuthentication
import de.talnolor.utils.HciInterfaceClient
import de.talnolor.utils.HciInterfaceConfiguration
import de.talnolor.utils.UserAgentUtils

/**
 * Builds the parts every HCI request carries (HciRequestBuilder's authentication, configuration and client) from
 * the settings (MainConfig) and the device. Settings: HCI_AUTH_TYPE ("AID" unless set), HCI_AID, HCI_AUTH_HASH,
 * HCI_EXTENSION, HCI_ECO_REQUEST, HCI_CLIENT_ID ("RMV" unless set).
 */
object HciRequestFactory {

    @JvmStatic
    fun createAuthentication(): HciInterfaceAuthentication {
        val config = MainConfig.getInstance()
        return HciInterfaceAuthentication(
            config.getStringWithDefault("HCI_AUTH_TYPE", "AID"),
            config.getStringWithDefault("HCI_AID", null),
            config.getStringWithDefault("HCI_AUTH_HASH", null),
        )
    }

    @JvmStatic
    fun createConfiguration(): HciInterfaceConfiguration {
        val config = MainConfig.getInstance()
        return HciInterfaceConfiguration(
            config.getStringWithDefault("HCI_EXTENSION", null),
            config.getBoolean("HCI_ECO_REQUEST", false),
        )
    }

    /**
     * The handlers of the request options (R.raw.haf_connection_option_handlers, read by OptionMapDeserializer): per
     * option, the filters that a trip search adds while the option is set.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun createOptionHandlers(context: Context): Map<String, HciOptionHandler<*>> {
        val deserializer = OptionMapDeserializer(MainConfig.getInstance().getRequestOptions())
        val gson = GsonBuilder().registerTypeAdapter(HashMap::class.java, deserializer).create()
        return context.resources.openRawResource(R.raw.haf_connection_option_handlers).reader().use {
            gson.fromJson(it, HashMap::class.java) as Map<String, HciOptionHandler<*>>
        }
    }

    /** The app's name and version code, the user agent and the screen's size in pixels. */
    @JvmStatic
    fun createClient(context: Context): HciInterfaceClient {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val metrics = context.resources.displayMetrics
        return HciInterfaceClient(
            MainConfig.getInstance().getStringWithDefault("HCI_CLIENT_ID", "RMV"),
            context.applicationInfo.loadLabel(context.packageManager).toString(),
            UserAgentUtils.getUserAgent(context),
            null,
            PackageInfoCompat.getLongVersionCode(packageInfo).toInt(),
            Rect(0, 0, metrics.widthPixels, metrics.heightPixels),
        )
    }
}
