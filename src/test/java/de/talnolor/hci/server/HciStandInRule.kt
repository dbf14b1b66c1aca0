package de.talnolor.hci.server

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import de.talnolor.app.TalnolorApplication
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import talnolor.AppStats

/**
 * Starts the journey-planner server's stand-in on a free port and points the app at it, as a test of the HCI layer
 * needs: the library's start (settings from assets/haf_config.properties, storage, app context) as the application
 * does it, then the developer override that HciConfig reads first ("hci_url_override_enable",
 * "hci_url_override_url"), on a device whose network reaches the internet (the requests ask first).
 * [setUp] registers further handlers before the server starts.
 */
class HciStandInRule(private val setUp: HciServerStandIn.() -> Unit = {}) : ExternalResource() {
    lateinit var server: HciServerStandIn

    override fun before() {
        val app = RuntimeEnvironment.getApplication()
        TalnolorApplication.initBaseContextDependents(app)
        goOnline(app)
        server = HciServerStandIn().apply(setUp).start()
        AppStats.getMap("feature_flags").put("hci_url_override_enable", "true")
        AppStats.getMap("feature_flags").put("hci_url_override_url", server.url)
    }

    override fun after() {
        AppStats.getMap("feature_flags").remove("hci_url_override_enable")
        AppStats.getMap("feature_flags").remove("hci_url_override_url")
        server.stop()
    }
}

/** Gives Robolectric's device a network that reaches the internet, as a device has (the requests ask first). */
fun goOnline(context: Context) {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}
