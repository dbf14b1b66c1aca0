/*
 * Shows a line filter screen where a radio group chooses between including and excluding lines,
 * and a text field shows the filtered lines. The settings scope is read once from the fragment
 * arguments and passed to the SettingsViewModel factory. Each observed params value is cast to
 * TalnolorConnectionRequestParams. The radio listener then writes the include flag straight into
 * that object. When the fragment pauses, and when the back action runs, a FilterResetAction is
 * passed to modifyParams.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioGroup
import de.talnolor.android.R
import de.talnolor.data.json.json
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.ByteArrayTools
import de.talnolor.utils.JsonParcel
import talnolor.SettingsViewModel.Scope

/**
 * Displays and manages the filters related to a user's request based on line.
 */
class LineFilterFragment : TalnolorViewFragment() {

    // ViewModel
    private val requestParams: Scope by lazy {
        // If the argument is missing, the parcel is null and the scope falls back to
        // CurrentGlobalRequest below.
        val parcel = requireArguments().getParcelable<JsonParcel>("de.talnolor.arguments.WM_SCOPE")
        // The scope may be stored as an object or as serialized JSON
        val scope: Scope? = if (parcel != null) {
            // A FromBundle payload with null json also yields a null scope and takes the same
            // fallback.
            when (val content = parcel.content) {
                is JsonParcel.Payload.FromGsonable -> content.data as Scope
                is JsonParcel.Payload.FromSerializableX<*> -> content.data as Scope
                is JsonParcel.Payload.FromBundle -> content.json?.let { json.decodeFromString(Scope.serializer(), it) }
            }
        } else {
            null
        }
        scope ?: Scope.CurrentGlobalRequest
    }

    /**
     * The scope is handed over as a lambda, so the fragment arguments are read only when that
     * lambda is invoked.
     */
    private val viewModel: SettingsViewModel by SettingsViewModel.ViewModelFactory.lazyViewModel(this) { requestParams }

    // UI
    var inputField: EditText? = null

    private fun clearInput(view: View) {
        // Assigning null to the text empties the field.
        inputField?.text = null
    }

    /**
     * Update the search parameters
     */
    private fun submitFilter(): Boolean {
        // The false result goes back to the BackAction registered in onAttach.
        viewModel.modifyParams(FilterResetAction(this))
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The back action is registered in onAttach, before any view exists, so it is in place for
        // the fragment's whole attached lifetime.
        registerBackActionDeferred(object : BackAction { override fun run() = submitFilter() })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setTitle(requireContext().getString(R.string.haf_option_line_filter))

        val view = inflater.inflate(R.layout.haf_screen_option_line_filter, container, false) as ViewGroup
        val lineFilterGroup = view.findViewById<RadioGroup>(R.id.group_line_filter)
        inputField = view.findViewById(R.id.input_line_filter)
        // Each emission checks the matching radio button again and installs a new listener bound
        // to the latest params object.
        viewModel.params.observe(viewLifecycleOwner) { params ->
            val intermediateLiveData = params as TalnolorConnectionRequestParams
            lineFilterGroup.check(
                if (intermediateLiveData.isJourneyFilterLinesInclude)
                    R.id.line_filter_include
                else
                    R.id.line_filter_exclude
            )
            // The listener is set after check(...), so on the first emission restoring the
            // selection does not call it.
            lineFilterGroup.setOnCheckedChangeListener { _, checkedId ->
                intermediateLiveData.isJourneyFilterLinesInclude = (checkedId == R.id.line_filter_include)
            }

            val lines = intermediateLiveData.journeyFilterLines
            // When the lines are null, the field keeps its current text; otherwise the lines are
            // joined with a comma separator.
            if (inputField != null && lines != null) {
                inputField?.setText(ByteArrayTools.toString(lines, ","))
            }
        }

        view.findViewById<ImageButton>(R.id.button_reset_line_filter)?.setOnClickListener {
            clearInput(it)
        }

        return view
    }

    /**
     * Update the search parameters
     */
    override fun onPause() {
        super.onPause()
        // The same action as the back handler runs here, so leaving the screen in any way reaches
        // modifyParams.
        viewModel.modifyParams(FilterResetAction(this))
    }

    companion object {
        const val defaultFlag: Int = 0
    }

}
