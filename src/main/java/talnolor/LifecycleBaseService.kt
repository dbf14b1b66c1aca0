/*
 * Provides an Android Service base class that exposes an androidx Lifecycle. Each service callback
 * is forwarded to a ServiceLifecycleDispatcher before the superclass runs, so lifecycle observers
 * receive create, start and destroy events in step with the service.
 */
package talnolor

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ServiceLifecycleDispatcher

abstract class LifecycleBaseService : Service(), LifecycleProvider {
    val lifecycleRegistry = ServiceLifecycleDispatcher(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry.lifecycle

    override fun onBind(intent: Intent): IBinder? {
        // The dispatcher records the bind as a start event, and null is returned, so binding
        // clients get no binder.
        lifecycleRegistry.onServicePreSuperOnBind()
        return null
    }

    override fun onCreate() {
        lifecycleRegistry.onServicePreSuperOnCreate()
        super.onCreate()
    }


    @Deprecated("Deprecated in Java")
    @Suppress("Deprecation")
    override fun onStart(intent: Intent?, startId: Int) {
        lifecycleRegistry.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    /**
     * The dispatcher is not called here; the default Service.onStartCommand calls onStart, which
     * does the dispatching.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        lifecycleRegistry.onServicePreSuperOnDestroy()
        super.onDestroy()
    }
}
