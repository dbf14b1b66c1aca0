/*
 * Starts the app with Hilt and gives WorkManager a configuration built on Hilt's worker factory.
 * Startup then sets up crash reporting, the shared application library and live navigation, and
 * registers the injected lifecycle tracker for every activity.
 */
package com.miravex.rmv30

import com.miravex.rmv30.talnolor.LiveNavigationSetup

import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import de.talnolor.app.TalnolorApplication
import talnolor.BaseApplication
import talnolor.EmptyCrashReporter
import talnolor.LifecycleTracker
import androidx.hilt.work.HiltWorkerFactory
import javax.inject.Inject

@HiltAndroidApp
class RMVApplication : BaseApplication(), Configuration.Provider {

    @Inject
    lateinit var hiltWorkerFactory: HiltWorkerFactory

    @Inject
    lateinit var lifecycleTracker: LifecycleTracker

    /**
     * A new Configuration is built each time this property is read.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(hiltWorkerFactory)
            .build()

    override fun onCreate() {
        // This comes first because the fields are injected during super.onCreate, and
        // lifecycleTracker is used below.
        super.onCreate()

        EmptyCrashReporter.init(this)
        TalnolorApplication.initialize(this)
        LiveNavigationSetup.initialize(this)
        registerActivityLifecycleCallbacks(lifecycleTracker)
    }
}
