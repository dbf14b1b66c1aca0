/*
 * Hosts a train search form with a train-name field, an optional stop chosen on a location search
 * screen, optional date and time, and an optional country filter, all held in one shared
 * TalnolorJourneyRequestParams object. onAttach builds that object from the serialized argument or
 * from defaults and registers for location results. onCreateView inflates the layout once and
 * reuses it on later calls, then bindListeners wires each control to a handler. The handlers write
 * into requestParams and several then call updateViews, which redraws every control from
 * requestParams, so the parameters rather than the widgets hold the form's state. startSearch runs
 * a LocationRequestController on a new thread, and its callback opens the result screen with the
 * serialized parameters.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.journey.TalnolorJourneyRequestParams
import de.talnolor.ui.view.DateTimeButton
import de.talnolor.ui.view.OnlineOfflineSearchButton
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.TalnolorProductsUtils
import de.talnolor.utils.getLocation
import de.talnolor.utils.StringUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.extension.DateFormatType

class TrainSearchFragment2 : TalnolorViewFragment(), TrainSearchContract {

    lateinit var startInput: TextView
    var stopInput: TextView? = null
    var clearStopButton: ImageButton? = null

    lateinit var dateCheckBox: CheckBox
    var dateButton: DateTimeButton? = null

    lateinit var timeCheckBox: CheckBox
    var timeButton: DateTimeButton? = null

    var timeNowButton: TextView? = null
    var countryCheckBox: CheckBox? = null

    var searchButton: OnlineOfflineSearchButton? = null

    var requestParams: TalnolorJourneyRequestParams? = null

    var rootView: ViewGroup? = null

    var textWatcher: TextWatcher? = null
    /**
     * The visibility flags are read from AppConfig once, when the fragment is constructed, and
     * each defaults to false, so the stop, date and time rows stay hidden unless configured.
     */
    val stopVisible = AppConfig.getInstance().getBoolean("TRAINSEARCH_STOP_VISIBLE", false)
    val dateVisible = AppConfig.getInstance().getBoolean("TRAINSEARCH_DATE_VISIBLE", false)
    val timeVisible = AppConfig.getInstance().getBoolean("TRAINSEARCH_TIME_VISIBLE", false)
    /**
     * uicFilter is null unless the configured filter string is non-empty and the country row is
     * enabled; a null value hides the country checkbox and makes onCountryClick clear the filter.
     */
    val uicFilter = AppConfig.getInstance().getStringWithDefault(
        "TRAINSEARCH_UIC_FILTER",
        ""
    ).takeIf {
        it.isNotEmpty() && AppConfig.getInstance().getBoolean(
            "TRAINSEARCH_COUNTRY_VISIBLE",
            false
        )
    }
    /**
     * Holds the most recent request so that a new search or onStop can mark it canceled.
     */
    var searchTask: LocationRequestController? = null

    //
    // fragment result receiver for Location Search fragments
    //
    private fun onLocationResult(resultKey: String?, data: Bundle) {

        // A canceled location search leaves the current parameters as they were.
        if (data.getBoolean("LocationSearch.Canceled")) return

        val location = data.getLocation("LocationSearch.ResultLocation")

        // The picked location is stored as the start location, which updateViews shows in the stop
        // field; requestParams is non-null here because onAttach always assigns it.
        requestParams!!.setStartLocation(location)
    }

    //
    // LISTENER FUNCTIONS
    //
    private fun onStopClick(@Suppress("UNUSED_PARAMETER") view: View) {

        val config = LocationSearchConfig()
        config.setStationsOnly(true)

        // The search screen is prefilled with the current start location's name, or with null when
        // none is set.
        config.from = if (requestParams!!.startLocation != null) requestParams!!.startLocation!!.name else null

        val locationSearchFragment = LocationSearchFragment2()

        // The result key matches the one registered in onAttach, so the picked location comes back
        // through onLocationResult.
        LocationSearchArguments.setup(
            locationSearchFragment,
            config,
            "trainsearchRequest",
            0
        )

        locationSearchFragment.setTitle(getString(R.string.haf_trainsearch_hint_stop_short))

        createAppScope().changeView(locationSearchFragment, 7)
    }

    private fun onClearStopClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Clearing stores null, and updateViews then writes an empty string into the stop field.
        requestParams!!.setStartLocation(null)
        updateViews()
    }


    private fun onDateCheckedClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // A checked box means the date is used, so the ignore flag is its inverse; unchecking sets
        // ignoreDate to true and updateViews then disables the date button.
        requestParams!!.setIgnoreDate(!dateCheckBox.isChecked)
        updateViews()
    }

    private fun onTimeCheckedClick(@Suppress("UNUSED_PARAMETER") view: View) {
        requestParams!!.setIgnoreTime(!timeCheckBox.isChecked)
        updateViews()
    }

    private fun onTimeNowClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The date is reset to a fresh MyCalendar, and only the visible parts are switched back
        // on, so a hidden time row keeps the default ignoreTime of true.
        requestParams!!.date = (
            MyCalendar()
        )
        if (timeVisible) {
            requestParams!!.setIgnoreTime(false)
        }
        if (dateVisible) {
            requestParams!!.setIgnoreDate(false)
        }
        updateViews()
    }

    private fun onCountryClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // updateViews is not called here because the checkbox already shows the new state.
        requestParams!!.setUicFilter(if (countryCheckBox!!.isChecked) uicFilter else null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the arguments are missing or deserialization yields null, the defaults below are used
        // instead.
        val args = arguments
        if (args != null) {
            var paramsString: String? = null
            paramsString = args.getString("ARG_REQUEST_PARAMS", null)

            requestParams =
                TalnolorRequestParams.deserializeAs(TalnolorJourneyRequestParams::class.java, paramsString) as TalnolorJourneyRequestParams?
        }

        // Defaults: the current date with the date used and the time ignored, plus a product set
        // taken from an integer resource and converted to its string form.
        if (requestParams == null) {
            requestParams = TalnolorJourneyRequestParams()
            requestParams!!.date = MyCalendar()
            requestParams!!.setIgnoreDate(false)
            requestParams!!.setIgnoreTime(true)

            val defaultProductSet = requireContext().resources
                .getInteger(R.integer.haf_default_trainsearch_request_product_bits)
            requestParams!!.setProducts(TalnolorProductsUtils.getProductSetAsString(defaultProductSet))
        }

        setTitle(R.string.haf_nav_title_trainsearch)

        markDefaultMenuActions()

        // Ties results sent under "trainsearchRequest" to this fragment, which is the key
        // onStopClick gives the location search.
        FragmentResultManager.register("trainsearchRequest", this) { msg, params ->
            onLocationResult(msg, params)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // rootView is kept across view recreation; on later calls the existing tree is detached
        // from its old parent and returned, so the view references and their contents are kept.
        if (rootView == null) {

            rootView =
                inflater.inflate(R.layout.haf_screen_trainsearch_request, container, false) as ViewGroup


            //
            // find views
            //

            //
            // stop
            //
            startInput = rootView!!.findViewById(R.id.trainsearch_input_start)
            stopInput = rootView!!.findViewById(R.id.trainsearch_input_stop)
            clearStopButton = rootView!!.findViewById(R.id.trainsearch_button_clear_stop)
            ViewUtils.setVisible(rootView!!.findViewById(R.id.trainsearch_layout_stop), stopVisible)

            //
            // date
            //
            dateCheckBox = rootView!!.findViewById(R.id.trainsearch_checkbox_date)
            // The date and time buttons get their listeners only here, when the layout is first
            // inflated, while the other controls are wired in bindListeners on every call.
            dateButton = rootView!!.findViewById<DateTimeButton>(R.id.button_date).also { it.setOnClickListener(DateClickListener()) }
            ViewUtils.setVisible(dateCheckBox, dateVisible)
            ViewUtils.setVisible(dateButton, dateVisible)


            timeCheckBox = rootView!!.findViewById(R.id.trainsearch_checkbox_time)
            timeButton = rootView!!.findViewById<DateTimeButton>(R.id.button_time).also { it.setOnClickListener(TimeClickListener()) }
            ViewUtils.setVisible(timeCheckBox, timeVisible)
            ViewUtils.setVisible(timeButton, timeVisible)

            timeNowButton = rootView!!.findViewById(R.id.trainsearch_button_time_now)
            // The now button is shown only when both date and time are visible.
            ViewUtils.setVisible(
                rootView!!.findViewById(R.id.trainsearch_button_time_now),
                dateVisible && timeVisible
            )
            // The separator is shown only when at least one of date or time is visible and the
            // country row is visible as well.
            ViewUtils.setVisible(
                rootView!!.findViewById(R.id.trainsearch_separator_date_time),
                (dateVisible || timeVisible) && (uicFilter != null)
            )

            //
            // country
            //
            countryCheckBox = rootView!!.findViewById<CheckBox>(R.id.trainsearch_checkbox_country).also {
                ViewUtils.setVisible(
                    it,
                    uicFilter != null
                )
            }
            //
            // search button
            //
            searchButton = rootView!!.findViewById(R.id.trainsearch_button_search)
        } else {
            ViewUtils.stripFromParent(rootView!!)
        }

        bindListeners()

        return rootView
    }

    /**
     * Runs on every onCreateView; the TextWatcher is created once and kept in a field, while each
     * setOnClickListener call replaces the listener set before.
     */
    fun bindListeners() {

        if (textWatcher == null) {
            textWatcher = object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each change stores the field's full current text as the train name.
                    requestParams!!.setTrainName(s.toString())
                }

                override fun afterTextChanged(s: Editable?) {}
            }
        }

        startInput.addTextChangedListener(textWatcher)
        stopInput?.setOnClickListener { onStopClick(it) }
        clearStopButton?.setOnClickListener { onClearStopClick(it) }
        dateCheckBox.setOnClickListener { onDateCheckedClick(it) }
        timeCheckBox.setOnClickListener { onTimeCheckedClick(it) }
        timeNowButton?.setOnClickListener { onTimeNowClick(it) }
        countryCheckBox?.setOnClickListener { onCountryClick(it) }
        searchButton?.setOnSearchListener { button, offline ->
            startSearch(
                button,
                offline
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Redraws from requestParams so changes made while another screen was shown, such as a
        // location from onLocationResult, appear.
        updateViews()
    }

    fun startSearch(button: View?, offline: Boolean) {
        // An empty or null journeyName stops the search with an incomplete-input toast.
        if (TextUtils.isEmpty(requestParams!!.journeyName)) {
            UiUtils.showToast(
                requireContext(),
                this.getString(R.string.haf_incomplete_input),
                1
            )
            return
        }

        if (searchTask != null) {
            // The earlier controller is only flagged through its canceled field here, and its
            // reference is then replaced by the new one.
            searchTask!!.canceled = true
        }

        // The callback receives the offline flag of this click and its own navigation scope.
        searchTask = LocationRequestController(
            requireActivity(),
            this,
            createAppScope(),
            getPermissionsRequest()!!,
            requestParams!!,
            RequestResultCallback(
                requireContext(),
                createAppScope(),
                offline
            )
        )

        // The controller runs as a Runnable on a plain new thread, off the main thread.
        Thread(searchTask).start()
    }

    fun updateViews() {
        startInput.text = requestParams!!.journeyName

        val ignoreDate = requestParams!!.ignoreDate
        val ignoreTime = requestParams!!.ignoreTime

        dateCheckBox.isChecked = !ignoreDate
        timeCheckBox.isChecked = !ignoreTime

        // When no date is set, the current moment is shown but not stored back into requestParams.
        val date = requestParams!!.date ?: MyCalendar()

        // The button is enabled only while its checkbox is checked; its text uses the short date
        // format, and the content description adds a prefix to the descriptive format.
        dateButton?.let { button ->
            button.isEnabled = dateCheckBox.isChecked
            button.setText(StringUtils.getNiceDate(requireContext(), date, true, DateFormatType.SHORT))
            button.contentDescription =
                getString(R.string.haf_descr_date_prefix) + " " + StringUtils.getNiceDate(
                    requireContext(),
                    date,
                    false,
                    DateFormatType.DESCRIPTION
                )
        }

        timeButton?.let { button ->
            button.isEnabled = timeCheckBox.isChecked
            val time = StringUtils.getNiceTime(requireContext(), date)
            button.setText(time)
            button.contentDescription =
                getString(R.string.haf_descr_time_prefix) + " " + time
        }

        ViewUtils.setText(
            stopInput,
            if (requestParams!!.startLocation != null) requestParams!!.startLocation!!.name else ""
        )

        // Checked only when a filter is configured and the parameters currently carry one.
        countryCheckBox?.isChecked = uicFilter != null && requestParams!!.uicFilter != null
    }


    override fun onStop() {
        super.onStop()

        //kill any pending requests..
        if (searchTask != null) {
            searchTask!!.canceled = true
        }
    }

    //
    // INNER CLASSES
    //
    inner class TimeClickListener : View.OnClickListener {
        /**
         * The today flag is not used; the picked calendar replaces the whole stored date.
         */
        fun onTimeSelected(calendar: MyCalendar, today: Boolean) {
            requestParams!!.date = calendar

            updateViews()
        }

        override fun onClick(v: View) {
            // The picker starts from the stored date, which may be null.
            TimePickerBuilder(
                v.context,
                this::onTimeSelected,
                requestParams!!.date,
                true
            )
                .create()
                .show()
        }
    }

    inner class DateClickListener : View.OnClickListener {
        fun onDateSelected(calendar: MyCalendar, today: Boolean) {
            requestParams!!.date = calendar

            updateViews()
        }

        override fun onClick(v: View) {
            DatePickerBuilder(
                v.context,
                this::onDateSelected,
                requestParams!!.date
            )
                .create()
                .show()
        }
    }

    /**
     * A nested class without a reference to the fragment, so it works only through the context and
     * navigation passed in.
     */
    class RequestResultCallback(
        private val context: Context,
        private val navigation: TalnolorViewNavigation,
        private val offline: Boolean
    ) : LocationRequestController.LocationRequestListener {
        override fun onRequestError(
            requestParams: TalnolorRequestParams,
            reason: RequestErrorReason,
            location: Location?
        ) {
            val message = ErrorMessageFormatter.formatErrorForOutput(context, reason, location)
            // A toast appears only when the formatter returns a non-empty message.
            if (!TextUtils.isEmpty(message)) {
                UiUtils.showToast(context, message, 1)
            }
        }

        override fun onRequestSuccess(params: TalnolorRequestParams) {

            // The cast throws a ClassCastException if the controller passes back any other params
            // type.
            val newParams = params as TalnolorJourneyRequestParams

            val trainSearchTrains = TrainSearchFragment()
            val args = Bundle()
            // The result screen reads the params under "request_params", a different key from the
            // ARG_REQUEST_PARAMS key this fragment reads.
            args.putString("request_params", newParams.serialize())
            args.putBoolean("offline", offline)
            trainSearchTrains.arguments = args

            this.navigation.changeView(trainSearchTrains, 7)

        }
    }
}
