/*
 * Drives a web page of line subscriptions. A PushSubscriptionManager, created in onAttach, loads
 * the subscriptions and reports back through PushCallback, and onSubscriptionsLoaded turns them
 * into page arguments. Links that use the app's inter-app scheme are caught in handleUrl to
 * subscribe or unsubscribe a line. onResume loads subscriptions once while notifications are
 * enabled; when they are off, it shows the page without arguments and re-arms the sync.
 */
package talnolor

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.utils.material.SnackbarUtils
import java.lang.ref.WeakReference

open class LineSubscriptionFragment : WebViewScreen() {

    private lateinit var subscriptionManager: PushSubscriptionManager
    /**
     * Starts true so that the first onResume with notifications enabled loads subscriptions; it is
     * set back to true whenever notifications are off.
     */
    private var needsSubscriptionSync: Boolean = true
    private var subscriptionId: String? = null

    /**
     * Each distinct line name (null becomes empty) is followed by an optional '$' plus filter and
     * by '@'; the final '@' is dropped and the list is URI-encoded as one value. For example,
     * lines A and B without filters and highlighted line C give subscribedLines= with encoded
     * 'A@B', then &showLine=C, with the trailing '&' removed. With no lines and no highlight,
     * loadPage gets null.
     */
    private fun onSubscriptionsLoaded(abos: AboList, highlightedLine: String?) {
        var args = StringBuilder()

        val subscribedLines = ArrayList<String>()
        for (abo in abos.abos) {
            if (!subscribedLines.contains(abo.lineName.orEmpty())) {
                subscribedLines.add(abo.lineName.orEmpty())
            }
        }

        if (subscribedLines.size > 0) {
            var addedArgument = false
            for (l in subscribedLines) {
                args.append(l)
                var aboFil: String? = null
                if (MainConfig.getInstance().getBoolean("PUSHLINE_USE_FILTER", false)) {
                    val subscriptions = abos.getAbos(l)
                    var weekdays: String? = null
                    val timeRanges = ArrayList<WebAboSettings.TimeRange>()
                    // Weekdays come only from the first subscription, and only if it has both
                    // interval ends; otherwise weekdays stays null and the line gets no filter.
                    if (subscriptions.size != 0 && subscriptions[0].intervalBegin != null && subscriptions[0].intervalEnd != null) {
                        val weekdaysBuilder = StringBuilder()
                        for (weekday in subscriptions[0].selectedWeekdays) {
                            weekdaysBuilder.append(if (weekday) "1" else "0")
                        }
                        weekdays = weekdaysBuilder.toString()

                        for (abo in subscriptions) {
                            if (abo.intervalBegin != null && abo.intervalEnd != null) {
                                val start = abo.intervalBegin
                                // A time with day offset 1 and minute 0 is written as '24:00'
                                // rather than through formatTime.
                                val startTime: String =
                                    if (start!!.daysSinceBase == 1 && start.hourMinute == 0) {
                                        "24:00"
                                    } else {
                                        start.formatTime()
                                    }

                                val end = abo.intervalEnd
                                val endTime: String =
                                    if (end!!.daysSinceBase == 1 && end.hourMinute == 0) {
                                        "24:00"
                                    } else {
                                        end.formatTime()
                                    }

                                val range = WebAboSettings.TimeRange(startTime, endTime)
                                // Ranges from every subscription of the line are kept in
                                // first-seen order, and duplicates are dropped by contains.
                                if (!timeRanges.contains(range)) {
                                    timeRanges.add(range)
                                }
                            }
                        }
                    }

                    if (weekdays != null) {
                        // For example, flags true,true,true,true,true,false,false with ranges R1
                        // and R2 give '1;1111100;R1;R2'.
                        val filterConfig = StringBuilder("1;")
                        filterConfig.append(weekdays)
                        filterConfig.append(";")

                        for (i in timeRanges.indices) {
                            filterConfig.append(timeRanges[i].toString())
                            if (i < timeRanges.size - 1) {
                                filterConfig.append(";")
                            }
                        }

                        // A single range is written twice, so R1 alone yields '1;1111100;R1;R1'.
                        if (timeRanges.size == 1) {
                            filterConfig.append(";").append(timeRanges[timeRanges.size - 1])
                        }

                        aboFil = filterConfig.toString()
                    }
                }

                if (aboFil != null) {
                    args.append("$").append(aboFil)
                }

                args.append("@")
                addedArgument = true
            }

            if (addedArgument) {
                args = StringBuilder(args.substring(0, args.length - 1))
                args = StringBuilder("subscribedLines=" + Uri.encode(args.toString()) + "&")
            }
        }

        if (highlightedLine != null) {
            args.append("showLine=").append(Uri.encode(highlightedLine)).append("&")
        }

        var pageArgs: StringBuilder? = null
        if (args.isNotEmpty()) {
            pageArgs = StringBuilder(args.substring(0, args.length - 1))
        }

        loadPage(pageArgs?.toString(), true)
    }

    private val listener: PushCallback = PushCallback(this)

    @Override
    override fun refresh() {
        subscriptionManager.loadSubscriptions(subscriptionId)
    }

    @Override
    override fun navigateBack(): Boolean {
        return false
    }

    override fun handleUrl(url: String): Boolean {
        val scheme = requireContext().getString(R.string.haf_interapp_intent_filter_scheme)

        // The remainder is decoded first and then split at the first '$': 'S1%24F' decodes to
        // 'S1$F', which gives id S1 and filter F.
        if (url.startsWith("$scheme://subscribe?id=")) {
            var id: String = Uri.decode(url.substring("$scheme://subscribe?id=".length))
            var filter: String? = null

            val filterPos = id.indexOf('$')
            if (filterPos > -1) {
                filter = id.substring(filterPos + 1)
                id = id.substring(0, filterPos)
            }

            // When notifications are not enabled, the subscription happens only after the user
            // confirms the dialog; in either case the URL counts as handled.
            if (areNotificationsEnabled(context)) {
                subscriptionManager.subscribeLine(id, filter)
            } else {
                ConfirmDialog(
                    requireContext(),
                    R.string.haf_settings_push,
                    R.string.haf_push_user_agreement
                ).show { yes, _ ->
                    if (yes) subscriptionManager.subscribeLine(id, filter)
                }
            }

            return true
        }

        if (url.startsWith("$scheme://unsubscribe?id=")) {
            // Here the split at '$' happens before decoding and the filter part is discarded, so
            // an encoded %24 stays in the id until Uri.decode turns it into '$'.
            var id: String = url.substring(("$scheme://unsubscribe?id=").length)
            val filterPos = id.indexOf('$')
            if (filterPos > -1) {
                id = id.substring(0, filterPos)
            }
            id = Uri.decode(id)

            subscriptionManager.removeAbos(id)
            return true
        }

        return false
    }

    @Override
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // refresh and onResume both call the manager, so they rely on this having run first.
        subscriptionManager = PushSubscriptionManager(context, listener, this)
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = requireArguments()
        // requireArguments throws if the fragment has no arguments; a missing key leaves the id
        // null.
        subscriptionId = args.getString("de.talnolor.main.LineWebViewScreen.EXTRA_SUBSCRIPTION_ID")
    }

    @Override
    override fun onResume() {
        super.onResume()

        if (areNotificationsEnabled(context)) {
            // sync abos
            if (needsSubscriptionSync) {
                needsSubscriptionSync = false
                subscriptionManager.loadSubscriptions(subscriptionId)
            }
        } else {
            needsSubscriptionSync = true
            loadPage(null, true)
        }

    }

    /**
     * Holds the fragment only weakly, so the manager does not keep it alive; once the fragment is
     * collected, each event is ignored.
     */
    class PushCallback(fragment: LineSubscriptionFragment) : PushSubscriptionManager.Callback {
        private val fragmentRef: WeakReference<LineSubscriptionFragment> = WeakReference(fragment)

        override fun onSubscriptionsLoaded(abos: AboList, highlightedLine: String?) {
            fragmentRef.get()?.onSubscriptionsLoaded(abos, highlightedLine)
        }

        override fun onSubscriptionError(message: String) {
            fragmentRef.get()?.let {
                // Errors are shown only while the fragment has a view: the page is reloaded and a
                // long snackbar shows the message.
                if (it.view != null) {
                    it.reloadOnUiThread()
                    SnackbarUtils.createSnackbar(it.view, message, Snackbar.LENGTH_LONG).show()
                }
            }
        }

        override fun onPushActivated(id: String) {
            fragmentRef.get()?.let {
                // The id is URI-encoded before it goes into the JavaScript string literal, so
                // quotes or backslashes in it cannot end the literal.
                val js = "RTWidget.setPushActive(\"${Uri.encode(id)}\");"
                it.evaluateJavascriptAsync(js)
            }
        }

        override fun onPushDeactivated(id: String) {
            fragmentRef.get()?.let {
                val js = "RTWidget.setPushInactive(\"${Uri.encode(id)}\");"
                it.evaluateJavascriptAsync(js)
            }
        }
    }

}
