/*
 * Groups four trackers, for battery charging, battery not low, network state and storage not low.
 * Each defaults to one built from the application context and the given task executor, and
 * @JvmOverloads lets Java callers omit trailing ones.
 */
package talnolor

import android.content.Context

public class ConstraintTrackers @JvmOverloads constructor(
    context: Context,
    taskExecutor: TaskExecutor,
    val batteryChargingTracker: TaskTracker = BatteryChargingTracker(context.applicationContext, taskExecutor),
    val batteryNotLowTracker: BatteryNotLowTracker = BatteryNotLowTracker(context.applicationContext, taskExecutor),
    val networkStateTracker: TaskTracker = NetworkStates.createNetworkTracker(context.applicationContext, taskExecutor),
    val storageNotLowTracker: TaskTracker = StorageNotLowTracker(context.applicationContext, taskExecutor),
)
