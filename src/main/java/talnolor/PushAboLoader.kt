/*
 * Loads request parameters, computes the travel date and opens the details screen for a push
 * subscription, branching on interval, connection or journey subscriptions. loadRequestParams
 * fills and caches reqParams, dates them with calculateDate and hands them to a ParamsCallback.
 * openDetails either navigates directly or starts a resolver. ConnectionLoadListener closes the
 * shared dialog and navigates to connection details. Opening a subscription also updates its
 * stored state on a background coroutine and resets PushMessageCounter.
 */
package talnolor

import android.content.Context
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.Push
import de.talnolor.data.Connection
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.JourneyProperty
import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.MyCalendar
import de.talnolor.data.OperationDays
import de.talnolor.data.PushAbo
import de.talnolor.data.RequestBasedPushAbo
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.ui.planner.screen.ConnectionDetailsScreen
import de.talnolor.utils.UiUtils
import de.talnolor.utils.putRequestParams
import haf.ConnectionGroupViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PushAboLoader(val pushAbo: PushAbo, val scopeName: String?) {

    /**
     * Closed and cleared by both outcomes of ConnectionLoadListener; nothing in this class creates
     * it.
     */
    var dialog: androidx.appcompat.app.AlertDialog? = null

    /**
     * Set once loaded, or by openDetails for interval subscriptions, so later loadRequestParams
     * calls only refresh the date.
     */
    var reqParams: TalnolorConnectionRequestParams? = null

    /**
     * On the direct paths the callback receives a new object built from reqParams after its date
     * has been set by calculateDate. On the resolver path the result goes through
     * PushAboRequestCallback instead.
     */
    fun loadRequestParams(context: Context, callback: ParamsCallback) {

        // request params are already known, only the date has to be updated
        if (reqParams != null) {
            reqParams!!.date = calculateDate()
            callback.onParamsLoaded(TalnolorConnectionRequestParams(reqParams!!))
        } else if (MainConfig.instance.getBoolean("PUSH_ALTERNATIVES_USE_SOT", false)) {
            // build the request params from the subscribed connection
            val connectionAbo = pushAbo as? ConnectionPushAbo
            // A repeating connection subscription is resolved through AboConnectionResolver rather
            // than rebuilt. For a subscription that is not a ConnectionPushAbo, neither branch
            // calls the callback.
            if (pushAbo.isRepetitionSet) {
                if (connectionAbo != null) {
                    val connectionResolver = AboConnectionResolver(context, connectionAbo)

                    connectionResolver.start(PushAboRequestCallback(this@PushAboLoader, callback))
                }
            } else {
                if (connectionAbo != null) {
                    val connection = connectionAbo.connection
                    reqParams = TalnolorConnectionRequestParams.createForConnection(
                        connectionAbo.reqParams,
                        connection
                    )
                    if (reqParams != null) {
                        reqParams!!.date = calculateDate()
                    }
                    callback.onParamsLoaded(TalnolorConnectionRequestParams(reqParams!!))
                }
            }
        } else {
            // Without the flag, the subscription must be a ConnectionPushAbo, or this cast throws
            // ClassCastException.
            reqParams =
                TalnolorConnectionRequestParams((pushAbo as ConnectionPushAbo).reqParams)
            reqParams!!.date = calculateDate()
            callback.onParamsLoaded(TalnolorConnectionRequestParams(reqParams!!))
        }
    }

    /**
     * Non-repeating subscriptions use their stored date; repeating ones search their selected
     * days. When no branch sets a date, the current time is used.
     */
    fun calculateDate(): MyCalendar {
        var date: MyCalendar? = null
        val currentDate = MyCalendar()

        // if we have a date and no repeat, we use that
        if (!pushAbo.isRepetitionSet) {
            if (pushAbo is RequestBasedPushAbo) {
                date = pushAbo.reqParams.date
            } else if (pushAbo is JourneyPushAbo) {
                date = pushAbo.journeyDepartureTime
            }
        } else if (pushAbo is IntervalPushAbo) {
            val intervalPushAbo = pushAbo

            // find the next day, starting with yesterday, which is selected
            val baseDate = currentDate.daysSinceBase - 1
            val startingFrom = baseDate % 7
            var daysOffset = 0
            // Scans seven days from yesterday on, using d % 7 as the weekday index. A selected day
            // matches while now is no later than its interval begin plus the request period plus
            // 180 minutes. Example: yesterday is selected, begin is 22:00 and the period is 60, so
            // the window ends today at 02:00. At 01:00 daysOffset becomes -1 and the result is
            // yesterday at 22:00.
            for (d in startingFrom..startingFrom + 6) {
                if (intervalPushAbo.selectedWeekdays[d % 7]) {
                    val testDate = MyCalendar(
                        baseDate + d - startingFrom,
                        intervalPushAbo.intervalBegin.hourMinute
                    ).addMinutes(intervalPushAbo.reqParams.period).addMinutes(180)
                    if (currentDate.compareTo(testDate) <= 0) {
                        // The offset is relative to today. It stays 0 when no day matches, which
                        // gives today at the interval begin.
                        daysOffset = d - startingFrom - 1
                        break
                    }
                }
            }
            date = MyCalendar(
                currentDate.daysSinceBase + daysOffset,
                intervalPushAbo.intervalBegin.hourMinute
            )
        } else if (pushAbo is ConnectionPushAbo) {
            val connectionPushAbo = pushAbo
            val periodBegin = connectionPushAbo.connection.operationDays?.periodBegin
            val bitfield = connectionPushAbo.connection.operationDays?.bitfield
            val connectionDate = connectionPushAbo.reqParams.date

            if (periodBegin != null && bitfield != null && connectionDate != null) {
                // Index of yesterday in the bitfield, which has one character per day from
                // periodBegin. For example, periodBegin on day 100 and today on day 105 give index
                // 4.
                val startingFrom = currentDate.daysSinceBase - periodBegin.daysSinceBase - 1
                val baseDate = periodBegin.daysSinceBase
                // Takes the first day from yesterday on that runs ('1'), is a selected weekday,
                // and whose arrival at the last stop plus two hours has not yet passed. That day
                // is then combined with the requested departure time.
                for (d in startingFrom until bitfield.length) {
                    if (bitfield[d] == '1' && connectionPushAbo.selectedWeekdays[(d + baseDate) % 7]) {

                        // search for the last stop of the last valid section of the connection
                        var lastStop = connectionPushAbo.connection.toStop
                        // Walks the sections from the end, so the last valid section supplies the
                        // final stop. If no section is valid, the connection's own toStop is kept.
                        for (i in connectionPushAbo.connection.sectionList.indices.reversed()) {
                            if (connectionPushAbo.connection.sectionList[i].isValid) {
                                lastStop =
                                    connectionPushAbo.connection.sectionList[i].toStop
                                break
                            }
                        }

                        val testDate = MyCalendar(
                            d + baseDate,
                            lastStop.arrivalTime
                        ).addMinutes(120) // +2 hours to the last stop of the connection
                        if (currentDate.compareTo(testDate) <= 0) {
                            date = MyCalendar(
                                d + baseDate,
                                connectionDate.hourMinute
                            )
                            break
                        }
                    }
                }
            }
            // When no running day remains or operation data is missing, the stored request date is
            // used.
            if (date == null) {
                date = connectionPushAbo.reqParams.date
            }
        } else if (pushAbo is JourneyPushAbo) {
            val journeyPushAbo = pushAbo
            // Starts at the epoch so that any candidate is closer to now. If no day matches, this
            // epoch date is returned instead of the current time.
            var firstDate: MyCalendar = MyCalendar().setTimeMillis(0L)
            journeyPushAbo.journey.stops?.operationDays?.let {
                val operationDaysProperty =
                    (it.getOrNull(0) as JourneyProperty<*>?)?.item as OperationDays?

                if (operationDaysProperty != null) {
                    val baseDate = operationDaysProperty.periodBegin?.daysSinceBase
                    val bitfield = operationDaysProperty.bitfield

                    val journeyDate = journeyPushAbo.journeyDepartureTime

                    if (baseDate != null && bitfield != null && journeyDate != null) {
                        // Scans the whole bitfield and keeps the running, selected day whose
                        // departure is closest to now in either direction, so a past day can win.
                        for (d in bitfield.indices) {
                            if (bitfield[d] == '1' && journeyPushAbo.selectedWeekdays[(d + baseDate) % 7]) {
                                val testDate =
                                    MyCalendar(d + baseDate, journeyDate.hourMinute)
                                if (Math.abs(testDate.minutesDifference(currentDate)) < Math.abs(
                                        firstDate.minutesDifference(currentDate)
                                    )
                                ) {
                                    firstDate = testDate
                                }
                            }
                        }
                    }
                }
            }
            date = firstDate
        }

        if (date == null) {
            date = currentDate
        }
        return date
    }

    /**
     * Any other subscription type does nothing. The interval and journey branches update the
     * subscription state here, while the connection branch leaves that to
     * ConnectionLoadListener.onFound.
     */
    fun openDetails(activity: FragmentActivity, navigation: ViewNavigation) {
        if (pushAbo is IntervalPushAbo) {
            val intervalPushAbo = pushAbo

            // GlobalScope keeps the IO-dispatched state update running independently of the
            // activity's lifecycle.
            GlobalScope.launch(Dispatchers.IO) {
                updatePushAboState(this@PushAboLoader)
            }
            PushMessageCounter.reset()

            // Caching these parameters means a following loadRequestParams call only refreshes
            // their date.
            reqParams = intervalPushAbo.reqParams
            // Waits until the activity is at least started before showing the interval
            // connections.
            activity.lifecycleScope.launchWhenStarted {
                showIntervalConnections(
                    this@PushAboLoader,
                    activity,
                    intervalPushAbo,
                    navigation
                )
            }
        } else if (pushAbo is ConnectionPushAbo) {
            val connectionPushAbo = pushAbo
            val connectionResolver = AboConnectionResolver(activity, connectionPushAbo)
            activity.lifecycleScope.launch {
                showResolvedConnection(
                    activity,
                    navigation,
                    connectionResolver,
                    this@PushAboLoader
                )
            }
        } else if (pushAbo is JourneyPushAbo) {
            val journeyPushAbo = pushAbo
            GlobalScope.launch(Dispatchers.IO) {
                updatePushAboState(this@PushAboLoader)
            }
            PushMessageCounter.reset()
            val destinationScreen = JourneyDetailsScreen2.newInstance(
                journeyPushAbo.journey,
                null
            )
            navigation.navigate(destinationScreen, Push, 7)
        }
    }

    /**
     * Receives the request parameters loaded by [loadRequestParams].
     */
    fun interface ParamsCallback {
        fun onParamsLoaded(requestParams: TalnolorConnectionRequestParams)
    }

    /**
     * An inner class, so that both outcomes can reach the loader's dialog, subscription and scope
     * name.
     */
    inner class ConnectionLoadListener(
        val activity: ComponentActivity,
        val navigation: TalnolorViewNavigation
    ) : AboConnectionResolver.ResultListener {
        override fun onFound(connection: Connection, requestParams: TalnolorConnectionRequestParams) {

            GlobalScope.launch(Dispatchers.IO) {
                updatePushAboState(this@PushAboLoader)
            }
            PushMessageCounter.reset()
            dialog?.dismiss()
            dialog = null

            // The arguments carry the subscription id and, when present, the request parameters.
            val bundle = Bundle()
            bundle.putString("de.talnolor.arguments.details.aboId", pushAbo.id)
            if (requestParams != null) {
                bundle.putRequestParams("de.talnolor.arguments.details.requestParams", requestParams)
            }

            val destinationScreen = ConnectionDetailsScreen()
            destinationScreen.arguments = bundle

            // initialize the overview viewmodel with our connection
            if (activity != null && connection != null) {
                // The group view model is created for the destination screen and given the
                // connection before navigation.
                ConnectionGroupViewModel.Factory.create(activity, destinationScreen, null)
                    .selectConnection(connection, null)
            }

            // The scope name goes into the same bundle object already assigned as the screen's
            // arguments.
            if (scopeName != null) {
                val result = Bundle()
                result.putString("ScopedViewModels.scopeName", scopeName)
                bundle.putAll(result)
            }

            navigation.navigate(destinationScreen, Push, 7)
        }

        override fun onNotFound() {
            dialog?.dismiss()
            dialog = null
            // Shows the load-failed text as a toast after closing the dialog.
            UiUtils.showToast(
                activity,
                activity.resources.getString(R.string.haf_push_load_failed)
            )
        }
    }
}
