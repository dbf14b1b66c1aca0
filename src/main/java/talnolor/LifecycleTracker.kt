package talnolor

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.miravex.rmv30.data.services.tracking.TrackingService
import timber.log.Timber

/**
 * Follows the activities of the app through their lifecycle: RMVApplication registers it at start,
 * and it logs each transition with the activity's name. It holds the app's tracking service, which the app's
 * component hands it.
 */
class LifecycleTracker(private val trackingService: TrackingService) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Timber.v("Lifecycle: ${activity.javaClass.simpleName} created (restored: ${savedInstanceState != null})")
    }

    override fun onActivityStarted(activity: Activity) {
        Timber.v("Lifecycle: ${activity.javaClass.simpleName} started")
    }

    override fun onActivityResumed(activity: Activity) {
        Timber.v("Lifecycle: ${activity.javaClass.simpleName} resumed")
    }

    override fun onActivityPaused(activity: Activity) {
        Timber.v("Lifecycle: ${activity.javaClass.simpleName} paused")
    }

    override fun onActivityStopped(activity: Activity) {
        Timber.v("Lifecycle: ${activity.javaClass.simpleName} stopped")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Timber.v("Lifecycle: ${activity.javaClass.simpleName} saves its state")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Timber.v("Lifecycle: ${activity.javaClass.simpleName} destroyed")
    }
}
