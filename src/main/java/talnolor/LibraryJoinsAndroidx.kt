package talnolor

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

/*
 * Joins: AndroidX classes (lifecycle, core, view binding, activity results, WorkManager) under the readable
 * names the app's code uses. Nested classes are not reachable through a typealias: files that use them import
 * the library class itself.
 */

// androidx.lifecycle
typealias LifecycleOwner = androidx.lifecycle.LifecycleOwner

typealias Observer2<T> = androidx.lifecycle.Observer<T>

typealias MutableLiveData<T> = androidx.lifecycle.MutableLiveData<T>

typealias MediatorLiveData<T> = androidx.lifecycle.MediatorLiveData<T>

// androidx.core
/**
 * androidx.core.content.ContextCompat under the name the app's code uses. An object rather than a typealias,
 * so that the Java callers reach it too; each member is ContextCompat's own.
 */
object DrawableUtils {
    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun getMainExecutor(context: Context): Executor = ContextCompat.getMainExecutor(context)

    @JvmStatic
    fun startForegroundService(context: Context, intent: Intent) = ContextCompat.startForegroundService(context, intent)
}

/** androidx.viewbinding.ViewBinding under the name the app's code uses (Java callers implement ViewBinding itself) */
typealias AndroidViewBinder = androidx.viewbinding.ViewBinding

/** androidx.activity's RequestMultiplePermissions under the name the app's code uses (input `Array<String>`, result `Map<String, Boolean>`; launched through `PermissionLauncher`) */
typealias PermissionRequestContract = androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions

/** androidx.work.Logger under the name the app's code uses (its static `tagWithPrefix(tag)`, WorkManager's log tags) */
typealias WorkTagUtils = androidx.work.Logger

/** androidx.activity.result.ActivityResultCaller under the name the app's code uses (handed on to `ContactPicker` and the pickers, which take ActivityResultCaller) */
typealias ResultCaller = androidx.activity.result.ActivityResultCaller

/** androidx.work.impl.model.WorkGenerationalId under the name the app's code uses (a work spec id with its generation; the copies of WorkManager's SystemIdInfo helpers take it) */
typealias GenerationalId = androidx.work.impl.model.WorkGenerationalId

// The library's lifecycle helpers (LifecycleUtilsKt)
/** androidx.lifecycle.LifecycleCoroutineScope under the name the app's code uses (the scope of a lifecycle, `asLifecycleState()`) */
typealias LifecycleScope = androidx.lifecycle.LifecycleCoroutineScope

/** androidx.lifecycle.MutableLiveData under the name NearbyLocationItem uses (a LiveData holding a value from the start) */
typealias ValueLiveData<T> = androidx.lifecycle.MutableLiveData<T>

/** androidx.lifecycle.MutableLiveData under the name the booking view models use */
typealias MutableValueLiveData<T> = androidx.lifecycle.MutableLiveData<T>

/** androidx.core.view.MarginLayoutParamsCompat under the name ReachabilityLegendView uses (start/end margins of layout params) */
typealias MarginUtils = androidx.core.view.MarginLayoutParamsCompat
