/*
 * Runs the SDK's tracking work as a location foreground service. onCreate points the binder at
 * this instance, creates the SDK, opens a supervised coroutine scope and installs a crash reporter
 * chained to the previous uncaught-exception handler, and onDestroy undoes these steps.
 * onStartCommand picks a notification, moves the service to the foreground under id 10101, then
 * releases the tracking wake lock held in WakeLockRegistry.
 */
package com.zalririx.sdk.internal.services.tracking

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.zalririx.sdk.R
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.api.services.tracking.notification.ServiceNotificationFactory
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.CrashReporter
import com.zalririx.sdk.internal.Logger
import com.zalririx.sdk.internal.SdkFactory
import com.zalririx.sdk.internal.ServiceBinder
import com.zalririx.sdk.internal.TrackingService2
import com.zalririx.sdk.internal.WakeLockRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class TrackingServiceImpl : Service(), TrackingService2 {
    private val logTag = "TrackingServiceImpl"
    private val notificationChannelId = "ZalririxID"

    /**
     * Returned to every binding client; its service field points at this instance only between
     * onCreate and onDestroy.
     */
    private val binder = ServiceBinder()

    private lateinit var appContext: Context

    private var sdk: ZalririxSdk? = null

    private var scope: CoroutineScope? = null

    /**
     * The handler in place before onCreate, kept so the crash reporter can chain to it and
     * onDestroy can restore it.
     */
    private var defaultExceptionHandler: Thread.UncaughtExceptionHandler? = null

    final override fun onBind(intent: Intent): IBinder {
        return binder
    }

    final override fun onCreate() {
        super.onCreate()
        Logger.debug(logTag, "onCreate() hashCode=${hashCode()}")

        binder.service = this
        appContext = applicationContext
        if (sdk == null) {
            sdk = SdkFactory.create(appContext, null)
        }
        // SupervisorJob keeps one failed child from cancelling the others; onDestroy cancels the
        // whole scope.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(
            CrashReporter(appContext, defaultExceptionHandler)
        )
    }

    final override fun onDestroy() {
        super.onDestroy()
        Logger.debug(logTag, "onDestroy() hashCode=${hashCode()}")

        scope?.cancel()

        val manager = appContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // This is the same id startForeground uses, so the service's own notification is removed.
        manager.cancel(10101)

        Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler)
        binder.service = null
    }

    final override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Fall back to the app's notification factory, then to the SDK's default notification
        val notification = intent?.getParcelableExtra<Notification>("custom_notification") ?: run {
            // An Application that implements ServiceNotificationFactory supplies the notification
            // when the intent carries none.
            val factory = applicationContext as? ServiceNotificationFactory
            if (factory != null) {
                factory.createServiceNotification()
            } else {
                val builder = NotificationCompat.Builder(this, notificationChannelId)
                    .setSmallIcon(R.drawable.zalririx_sdk_ic_notification)
                    .setContentTitle(getString(R.string.zalririx_sdk_notification_title))
                    .setContentText(getString(R.string.zalririx_sdk_notification_message))
                    .setOngoing(true)
                    .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                val context = applicationContext
                // The notification is posted on this channel id, so the channel is created before
                // build; creating an existing channel again does not reset its settings.
                val channel = NotificationChannel(
                    notificationChannelId,
                    context.getString(R.string.zalririx_sdk_notification_title),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .createNotificationChannel(channel)
                builder.build()
            }
        }
        Logger.debug(
            logTag,
            "onStartCommand() startId=$startId hashCode=${hashCode()}, hasPermissions=${
                LocationPermissionChecker(this).hasAllLocationPermissions()
            }"
        )

        // Start immediately this service as a foreground
        try {
            // Android expects startForeground soon after a foreground-service start; a failure is
            // only logged, and the command carries on.
            startForeground(10101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } catch (e: Exception) {
            if (Logger.enabled) {
                Log.e(logTag, "onStartCommand() startForeground() failed", e)
            }
        }
        // Locking on the registry object serializes access to its lock map; removing the entry as
        // it is released keeps it from being released twice.
        synchronized(WakeLockRegistry) {
            WakeLockRegistry.locks.remove("zalririx::tracking")?.let { it.release() }
        }

        // START_STICKY asks the system to recreate the service after it is killed and call this
        // method with a null intent, which the notification fallback above handles.
        return START_STICKY
    }
}
