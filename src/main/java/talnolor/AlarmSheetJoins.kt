package talnolor

import android.content.Context
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.MyCalendar
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.observeEvent

/*
 * Names the alarm screens (RouteAlarmBottomSheet, MyAlarmsAdapter, RmvAlarmOptionsResult) use for members that stand
 * under another name.
 */

/** [SourceSwitchingLiveData.setSource] under the names its callers use. */
fun <T> SourceSwitchingLiveData<T>.track(source: LiveData<T>?, force: Boolean) = setSource(source, force)

fun <T> SourceSwitchingLiveData<T>.load(source: LiveData<T>?, force: Boolean) = setSource(source, force)

fun <T> SourceSwitchingLiveData<T>.observe(source: LiveData<T>?, force: Boolean) = setSource(source, force)

/** The route alarm's push-abo store ([IntervalPushAboViewModel.repository]). */
val IntervalPushAboViewModel.pushAboRepository: ResultChannelFactory
    get() = repository

/** Whether the route alarm repeats ([IntervalPushAboViewModel.anyDayState]). */
val IntervalPushAboViewModel.repeatLive: MutableLiveData<Boolean>
    get() = anyDayState

/** [TimeTextUtils.formatNiceDate] under the name the connection alarm sheet uses. */
fun TimeTextUtils.formatDate(calendar: MyCalendar, context: Context, shortFormat: Boolean): String =
    formatNiceDate(calendar, context, shortFormat)

fun MyCalendar.formatTimeOfDay(context: Context, forcePolish: Boolean): String =
    TimeTextUtils.formatTimeOfDay(this, context, forcePolish)

fun MyCalendar.formatNiceDate(context: Context, shortFormat: Boolean): String =
    TimeTextUtils.formatNiceDate(this, context, shortFormat)

/** Pixels for [dp] density-independent pixels. */
fun dpToPxInt(dp: Int): Int = TalnolorUiUtils.dpToPx(dp)

fun dpToPx(dp: Float): Float = TalnolorUiUtils.dpToPxFloat(dp)

/** [setupDarkModeScrollListener] under the name the route alarm sheet uses. */
fun NestedScrollView.addElevationOnScroll(
    elevationThreshold: Int,
    darkmodeBehavior: (isElevated: Boolean) -> Unit,
    vararg viewsToElevate: View,
) = setupDarkModeScrollListener(elevationThreshold, darkmodeBehavior, *viewsToElevate)

/** observeEvent in the form the "My alarms" page calls: [onEventUnhandled] gets each event's content once. */
fun <T> LiveData<Event<T>>.observeEvent(lifecycleOwner: LifecycleOwner, onEventUnhandled: (T?) -> Unit) =
    observeEvent(lifecycleOwner, "", Observer<T> { onEventUnhandled(it) })

/** The alarm options dialog under the name the "My alarms" page uses. */
typealias AlarmOptionsDialog = RmvAlarmOptionsDialog

/** A connection alarm row's alarm, as the "My alarms" adapter reads it ([ConnectionAboWithEvents.getConnectionAbo]). */
val ConnectionAboWithEvents.connectionAbo: ConnectionPushAbo
    get() = getConnectionAbo()

/** Hooks [menuScrollListener] (which opens and closes the menu as the content scrolls) to [nestedScrollView]. */
fun addScrollListener(nestedScrollView: NestedScrollView, menuScrollListener: MenuScrollListener2) =
    nestedScrollView.addScrollListener { scrollView, scrollX, scrollY, oldX, oldY ->
        menuScrollListener(scrollView, scrollX, scrollY, oldX, oldY)
    }

/** The connection's departure stop ([Connection.departureStop]), under the name the alarm list uses. */
val de.talnolor.data.Connection.departure: de.talnolor.data.Stop
    get() = departureStop

/** The intent that opens the app on the push abo [pushId] of [pushType] ([createPushIntent]). */
fun createPushAboIntent(context: Context, pushId: String?, pushType: Int) = context.createPushIntent(pushId, pushType)
