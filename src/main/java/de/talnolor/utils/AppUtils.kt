package de.talnolor.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.speech.RecognizerIntent
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import de.talnolor.android.R
import de.talnolor.android.BuildConfig
import de.talnolor.app.TalnolorApplication
import talnolor.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CountDownLatch

/**
 * App-wide helpers of the library: threads, versions and build facts, device state, permissions,
 * keyboard and the intents that leave the app (browser, store, settings, sharing).
 */
object AppUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private const val PLAY_STORE_PACKAGE = "com.android.vending"

    /** Runs [runnable] now when called on the main thread, else posts it there. */
    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    /** Runs [runnable] on the main thread and returns when it has run. */
    @JvmStatic
    fun runOnUiThreadAndWait(runnable: Runnable) {
        postOnHandlerAndWait(mainHandler, runnable)
    }

    /** Runs [runnable] on the thread of [handler] and returns when it has run. */
    @JvmStatic
    fun postOnHandlerAndWait(handler: Handler, runnable: Runnable) {
        if (Looper.myLooper() == handler.looper) {
            runnable.run()
            return
        }
        val done = CountDownLatch(1)
        handler.post {
            try {
                runnable.run()
            } finally {
                done.countDown()
            }
        }
        done.await()
    }

    /** Runs [block] off the main thread and gives its result back to the calling coroutine. */
    suspend fun <T> runAsync(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    @JvmStatic
    fun isDebug(): Boolean = BuildConfig.DEBUG

    /** Whether the library runs inside another app rather than as its own application. */
    @JvmStatic
    fun isLibrary(): Boolean = AppContextHolder.context?.applicationContext !is TalnolorApplication

    /** Lets [activity] turn with the device on large screens (600 dp and wider); phones keep it upright. */
    @JvmStatic
    fun configureRotation(activity: Activity) {
        activity.requestedOrientation = if (activity.resources.configuration.smallestScreenWidthDp >= 600) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /** The version name, with the build number in brackets ("1.12.3 (80)") or without it ("1.12.3"). */
    @JvmStatic
    fun getAppVersionName(withBuildNumber: Boolean): String {
        val full = BuildConfig.TALNOLOR_VERSION_NAME
        return if (withBuildNumber) full else full.substringBefore(" (")
    }

    @JvmStatic
    fun getVersionBuildYear(): String = BuildConfig.BUILD_YEAR

    /** The version of the journey-planner interface (HCI) the library speaks, e.g. "1.66". */
    @JvmStatic
    fun getHciVersion(): String = BuildConfig.HCI_VERSION

    @JvmStatic
    fun getHciVersionCode(): Double = BuildConfig.HCI_VERSION.toDouble()

    @JvmStatic
    fun getFlavor(): String = BuildConfig.FLAVOR

    /** The product flavours the build combines, in order (a combined name like "prodRmv" gives prod, rmv). */
    @JvmStatic
    fun getFlavors(): Array<String> =
        BuildConfig.FLAVOR.split(Regex("(?=[A-Z])")).filter { it.isNotEmpty() }.map { it.lowercase() }.toTypedArray()

    /** The user agent of the platform's HTTP stack, as it builds it when no property sets one. */
    @JvmStatic
    fun getDefaultUserAgent(): String =
        "Dalvik/2.1.0 (Linux; U; Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.ID})"

    @JvmStatic
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = dpToPx(context, dp.toFloat())

    /** The resource id the theme's attribute [attr] points to, 0 if it is not set. */
    @JvmStatic
    fun obtainResourceIdFromAttribute(context: Context, attr: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value.resourceId else 0
    }

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun isDeviceOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** True when the user restricts this app's background data (data saver). */
    @JvmStatic
    fun isDataSaverEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.isActiveNetworkMetered &&
            manager.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
    }

    @JvmStatic
    fun isGPSEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    @JvmStatic
    fun isVoiceInputAvailable(context: Context): Boolean =
        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).resolveActivity(context.packageManager) != null

    @JvmStatic
    fun isPlayStoreAvailable(context: Context): Boolean =
        try {
            context.packageManager.getPackageInfo(PLAY_STORE_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    @JvmStatic
    fun hideKeyboard(context: Context, view: View?) {
        if (view == null) return
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Starts [intent] if an app handles it; false if none does. */
    @JvmStatic
    fun startActivityIfAvailable(context: Context, intent: Intent): Boolean =
        try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }

    /** Opens [url] in the app that views it (the browser for web pages); false if none does. */
    @JvmStatic
    @JvmOverloads
    fun viewUrl(context: Context, url: String, flags: Int = 0): Boolean =
        viewUrl(context, Uri.parse(url), flags)

    @JvmStatic
    @JvmOverloads
    fun viewUrl(context: Context, uri: Uri, flags: Int = 0): Boolean =
        startActivityIfAvailable(context, Intent(Intent.ACTION_VIEW, uri).addFlags(flags))

    /**
     * Opens the store page of [packageId]: in the Play Store app itself when [isPlayStoreRenderMode],
     * else in any app that shows store links, and on the web when no such app is there.
     */
    @JvmStatic
    @JvmOverloads
    fun openPlayStoreForApp(context: Context, packageId: String, isPlayStoreRenderMode: Boolean = false) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageId"))
        if (isPlayStoreRenderMode && isPlayStoreAvailable(context)) {
            intent.setPackage(PLAY_STORE_PACKAGE)
        }
        if (!startActivityIfAvailable(context, intent)) {
            viewUrl(context, "https://play.google.com/store/apps/details?id=$packageId")
        }
    }

    /** Opens the system settings page of this app, where the user grants its permissions. */
    @JvmStatic
    fun openSystemPermissionSettingsForApp(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivityIfAvailable(context, intent)
    }

    /** Lets the user send [text] with [subject] through an app of their choice. */
    @JvmStatic
    fun sendMessage(context: Context, subject: String, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, text)
        startActivityIfAvailable(context, Intent.createChooser(intent, null))
    }

    /**
     * Tells the user that the device is offline, when it is: [onDismiss] runs once that notice is closed. Nothing
     * is shown and [onDismiss] does not run while the device is online.
     */
    @JvmStatic
    fun assertConnectivity(context: Context, onDismiss: () -> Unit) {
        if (isDeviceOnline(context)) return
        AlertDialog.Builder(context)
            .setTitle(R.string.haf_error_caption)
            .setMessage(R.string.haf_error_device_offline)
            .setPositiveButton(R.string.haf_ok, null)
            .setOnDismissListener { onDismiss() }
            .show()
    }
}
