/*
 * Shows either the onboarding screens or the main fragment in one fragment container, chosen by
 * the stored onboarding flag, and then starts asset prefetching and local notification scheduling
 * in the background. Incoming intents are kept with setIntent and passed to the main fragment only
 * once it is added. The menu calls go to that fragment and do nothing while it is null, which is
 * the case during onboarding. Injection and AppSetup.init run before super.onCreate.
 */
package com.miravex.rmv30

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.miravex.rmv30.data.services.notification.LocalNotificationService
import com.miravex.rmv30.ui.MainFragment
import com.miravex.rmv30.ui.onboarding.OnboardingContainerFragment
import talnolor.AppSetup
import com.miravex.rmv30.data.repositories.AssetRepository
import talnolor.BaseActivity
import talnolor.Injector
import com.miravex.rmv30.data.services.loading.LoadingStateService
import talnolor.LocalNotificationScheduling
import com.miravex.rmv30.data.storage.PreferencesStorage as TravelPreferences
import timber.log.Timber
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : BaseActivity(R.layout.fragment_container) {

    private var mainFragment: MainFragment? = null

    @Inject
    lateinit var prefs: TravelPreferences

    @Inject
    lateinit var assetRepository: AssetRepository

    @Inject
    lateinit var assetPrefetching: MutableSet<com.miravex.rmv30.data.repositories.AssetPrefetching>

    @Inject
    lateinit var localNotificationService: LocalNotificationService

    @Inject
    lateinit var localNotificationScheduling: Set<@JvmSuppressWildcards LocalNotificationScheduling>

    @Inject
    lateinit var loadingStateService: LoadingStateService

    /**
     * Show onboarding screens before showing the whole application
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before anything else so that prefs and the other injected fields are set when
        // this method reads them.
        Injector.inject(this) // custom injection

        AppSetup.init()

        super.onCreate(savedInstanceState)

        // This check runs on every onCreate, recreation included, so one of the two fragments
        // replaces whatever the container held.
        if (!prefs.isOnboarded()) {
            // display OnboardingFragment instead of main graph
            val onboardingFragment = OnboardingContainerFragment()
            supportFragmentManager.commit {
                replace(R.id.fragment_container, onboardingFragment, "onboarding")
                setPrimaryNavigationFragment(onboardingFragment)
            }
        } else {
            // display main graph
            showMainFragment(animate = false)
        }

        // The work runs in lifecycleScope, so it is cancelled when the activity is destroyed. The
        // child launches run at the same time, and each one catches and logs its own failure, so
        // one failing task does not stop the others.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                launch {
                    runCatching {
                        // This runs before prefetchAssets in the same coroutine, so prefetching
                        // always starts after initialize has returned.
                        assetRepository.initialize()
                        assetRepository.prefetchAssets(assetPrefetching)
                    }.onFailure { e -> Timber.e(e, "Asset prefetching failed") }
                }

                localNotificationScheduling.forEach { scheduling ->
                    launch {
                        runCatching { scheduling.schedule(localNotificationService) }
                            .onFailure { e ->
                                Timber.e(
                                    e,
                                    "LocalNotificationScheduling failed for ${scheduling::class.java}"
                                )
                            }
                    }
                }
            }
        }

        // The launch intent takes the same path as a new one. During onboarding mainFragment is
        // null, and the main fragment is not attached yet, so the intent is only stored; the
        // fragment handles it once its view is created. A recreated activity handled it already.
        if (savedInstanceState == null) intent?.let { onNewIntent(it) }
    }

    override fun onDestroy() {
        // The service is destroyed before super.onDestroy runs.
        loadingStateService.destroy()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            setIntent(it)
            // When the fragment is missing or not yet added, only the setIntent above takes
            // effect.
            mainFragment?.takeIf { f -> f.isAdded }?.handleIntent(it)
        }
    }

    /**
     * Get the main graph if not already available
     */
    fun showMainFragment(animate: Boolean = true) {

        // Reusing the fragment already tagged "main" keeps a restored or current instance instead
        // of creating a second one.
        val newMainFragment =
            (supportFragmentManager.findFragmentByTag("main") as? MainFragment) ?: MainFragment()
        // The field is set before the transaction, and commit runs later, so isAdded stays false
        // until the fragment is actually attached.
        mainFragment = newMainFragment
        supportFragmentManager.commit {
            // The four animations are enter, exit, pop enter and pop exit, in that order.
            if (animate) setCustomAnimations(
                R.anim.slide_in_left, R.anim.slide_out_left,
                R.anim.slide_in_right, R.anim.slide_out_right,
            )

            replace(R.id.fragment_container, newMainFragment, "main")
            setPrimaryNavigationFragment(newMainFragment)
        }
    }

    /** The onboarding pages end onboarding through this name. */
    fun switchToMain() = showMainFragment()

    /**
     * This does nothing while mainFragment is null.
     */
    fun openMenu(animate: Boolean) {
        mainFragment?.openMenu(animate)
    }

    fun closeMenu(animate: Boolean) {
        mainFragment?.closeMenu(animate)
    }

    companion object
}
