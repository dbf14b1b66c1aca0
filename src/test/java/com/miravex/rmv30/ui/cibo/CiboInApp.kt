package com.miravex.rmv30.ui.cibo

import android.content.Intent
import android.os.Looper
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
import com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateFragmentDirections
import dagger.hilt.internal.GeneratedComponentManager
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import com.miravex.rmv30.offMain
import org.robolectric.Robolectric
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
