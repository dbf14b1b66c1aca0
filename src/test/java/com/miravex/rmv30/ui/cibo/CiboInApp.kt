package com.miravex.rmv30.ui.cibo

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.widget.CompoundButton
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.R
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.legacy.design.R as DesignR
import com.miravex.rmv30.data.services.cibo.CiboSdkService
import com.miravex.rmv30.ui.MainFragment
import com.miravex.rmv30.ui.cibo.active.CiboActiveJourneyFragment
import com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateFragmentDirections
import com.miravex.rmv30.ui.cibo.views.CicoSlider
import com.miravex.rmv30.ui.more.ProviderSignIn
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.api.services.authentication.AuthState as SdkAuthState
import dagger.hilt.internal.GeneratedComponentManager
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import com.miravex.rmv30.offMain
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import talnolor.DaggerAppComponent.AppComponentImpl
import talnolor.DaggerAppComponent.AppComponentImpl.SwitchingProvider
import talnolor.dataStore

/**
 * The check-in screens as the app opens them: MainActivity after onboarding, the tabs' navigation to the check-in
 * (where `CiboRepository.directionsToCibo()` leads once check-in is set up). The app's DI graph builds everything as
 * in the app, on the check-in SDK the test gives, or on the app's own (null; pointed at the SDK's stand-in by the
 * settings `rmv.zalririx.baseUrl` and `rmv.zalririx.stsUrl`).
 */
internal class CiboInApp(private val sdk: CiboSdkService?) {
    val app: RMVApplication = ApplicationProvider.getApplicationContext()
    lateinit var activity: MainActivity

    /** Starts the app and opens the check-in; the caller stops Koin (started by RMVApplication) in its @After. */
    fun openCheckIn(prepare: () -> Unit = {}): CiboFragment {
        start(prepare)
        return checkIn()
    }

    /** Opens the check-in in the started app. */
    fun checkIn(): CiboFragment {
        tabs().navigate(CiboOnboardingActivateFragmentDirections.toCiboCheckin())
        idle()
        return tabsHost().childFragmentManager.primaryNavigationFragment as CiboFragment
    }

    /** The check-in's terms box, once the screen asks an account that has not accepted the changed terms to tick it. */
    fun termsBox(cibo: CiboFragment): CompoundButton {
        val text = cibo.requireView().findViewById<TextView>(DesignR.id.cibo_terms_and_privacy_text)
        check(idle { text.isShown && text.text.toString() == app.getString(DesignR.string.ticket_terms_conditions_updated) })
        return cibo.requireView().findViewById(DesignR.id.cibo_terms_and_privacy)
    }

    /** The app's check-in repository (as the screens have it). */
    fun ciboRepository() = (activity.supportFragmentManager.findFragmentByTag("main") as MainFragment).ciboRepository

    /** Starts the app on its tabs after onboarding; the caller stops Koin (started by RMVApplication) in its @After. */
    fun start(prepare: () -> Unit = {}) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        offMain { app.dataStore.edit { it.clear() } }
        // What the app stored before this launch (a sign-in, ...).
        prepare()
        // The application's singleton graph builds the check-in repository on this SDK.
        if (sdk != null) {
            val component = (app as GeneratedComponentManager<*>).generatedComponent()
            component.javaClass.getDeclaredField("ciboSdkServiceProvider").apply { isAccessible = true }
                .set(component, Provider { sdk })
            // The app built a check-in repository as it started, on its own SDK: the screens get a new one.
            component.javaClass.getDeclaredField("ciboRepositoryProvider").apply { isAccessible = true }
                .set(component, DoubleCheck.provider(SwitchingProvider(component as AppComponentImpl, 62)))
        }
        // A launch after onboarding was finished in an earlier one.
        launch().also { offMain { it.get().prefs.setOnboarded(true) } }.pause().stop().destroy()
        activity = launch().get()
    }

    /**
     * A ride taken earlier, on the check-in SDK's server stand-in of [provider]: the account signs in, check-in is
     * turned on, in at Frankfurt (Main) Hauptbahnhof, out at Konstablerwache (or at [outAt]), and the tracker closes.
     */
    fun takeRide(provider: ProviderSignIn, account: Int, outAt: Pair<Double, Double> = 50.11466 to 8.68677) {
        provider.checkInServer.addCommunity("rmv", "RMV", "EUR", mapOf("1" to 48_000, "2" to 32_000))
        provider.checkInServer.addStation("hbf", "Frankfurt (Main) Hauptbahnhof", 50.10701, 8.66246, listOf("rmv"))
        provider.checkInServer.addStation("kw", "Konstablerwache", 50.11466, 8.68677, listOf("rmv"))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN)
        start()
        provider.logIn(activity, account)
        assertTrue("the SDK signs in", idle { ZalririxSdk.getInstance().currentAuthState is SdkAuthState.Authorized })
        offMain { ciboRepository().activate() }
        val cibo = checkIn()
        moveTo(50.10701, 8.66246)
        assertTrue("the start station", waitFor { cibo.viewModel.selectedStartStation.value?.id == "hbf" })
        termsBox(cibo).performClick()
        val slider = cibo.requireView().findViewById<CicoSlider>(DesignR.id.cico_slider)
        slider.performClick()
        assertTrue("the ride shows", waitFor { cibo.childFragmentManager.findFragmentById(DesignR.id.fragment_container) is CiboActiveJourneyFragment })
        moveTo(outAt.first, outAt.second)
        slider.performClick()
        assertTrue("the tracker closes", waitFor { provider.checkInServer.checkIns().singleOrNull()?.second == true })
    }

    private fun launch(): ActivityController<MainActivity> {
        val intent = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return controller
    }

    fun tabsHost() = (activity.supportFragmentManager.findFragmentByTag("main") as MainFragment)
        .childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    fun tabs(): NavController = tabsHost().navController

    /** Runs the main looper until [done] holds (work off the main thread posts back to it), at most 5 s. */
    fun idle(done: () -> Boolean = { true }): Boolean {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            if (System.currentTimeMillis() > deadline) return false
            Thread.sleep(10)
        }
    }
}

/** Runs the main looper until [done] holds (the SDK and the servers answer on other threads), at most 15 s. */
internal fun waitFor(done: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + 15_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(20)
    }
    return false
}

/** The device reports being at [latitude], [longitude] (GPS, 5 m accurate), and the main looper runs. */
internal fun moveTo(latitude: Double, longitude: Double) {
    val locationManager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        accuracy = 5f
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    })
    shadowOf(Looper.getMainLooper()).idle()
}
