/*
 * Builds the connection-option form, with custom views for via, anti-via and line-filter options
 * and the base builder handling every other option type. Each custom view is inflated and given
 * click listeners for each slot index. An observeParams callback then keeps it in step, rewriting
 * its text from the current request parameters. Taps on via, anti-via and duration slots go to the
 * matching IndexCallback with the slot index. Delete taps change the parameters directly through
 * the view model. resetOption clears the same three option kinds on a parameters object.
 */
package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.history.asSmart
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.options.ui.OptionUiDefinition
import de.talnolor.data.request.options.ui.OptionUiGroup
import de.talnolor.ui.view.ComplexButton
import de.talnolor.ui.view.ViaListView
import de.talnolor.utils.options.LineFilterDescriptionProvider
import haf.OptionUiBuilderBase as OptionUiBuilder
import talnolor.SettingsViewModel as ConnectionRequestParamsViewModel

class OptionViewFactory(
    context: Context,
    viewModel: ConnectionRequestParamsViewModel,
    lifecycleOwner: LifecycleProvider,
    rootUiGroup: OptionUiGroup
) : OptionUiBuilder(context, lifecycleOwner, rootUiGroup, viewModel) {
    /**
     * Receives the via slot index when a via input is tapped; taps are ignored while this is null.
     */
    var viaCallback: IndexCallback? = null
    var antiViaCallback: IndexCallback? = null
    var durationCallback: IndexCallback? = null
    /**
     * Its current value is set on the line-filter button when that button is built, so a later
     * assignment does not reach an existing button.
     */
    var clickListener: View.OnClickListener? = null
    /**
     * Read once at construction; when true, via options produce no view and are not cleared on
     * reset.
     */
    val showVias = AppConfig.getInstance().isViaButtonEnabled()

    override fun addOption(layout: ViewGroup, uiDefinition: OptionUiDefinition) {
        when (uiDefinition.getType()) {
            OptionUiDefinition.Type.VIA -> if (!showVias) {
                addViaList(layout)
            }

            OptionUiDefinition.Type.ANTI_VIA -> addAntiViaList(layout)
            OptionUiDefinition.Type.LINE_FILTER -> addLineFilter(layout)
            else -> super.addOption(layout, uiDefinition)
        }
    }

    private fun addAntiViaList(parent: ViewGroup) {
        val maxAntiViaCount = AppConfig2.instance.getMaxAntiVias()
        // A configured maximum of zero leaves the anti-via list out of the form.
        if (maxAntiViaCount == 0) {
            return
        }

        val viaListView = LayoutInflater.from(context)
            .inflate(R.layout.haf_option_antivialist, parent, false) as ViaListView
        viaListView.setMaxVias(maxAntiViaCount)
        viaListView.setDurationVisibility(false)
        // Each slot's listeners capture their own index, so tapping slot 2 reports 2 to the
        // anti-via callback.
        for (index in 0 until maxAntiViaCount) {
            viaListView.setViaClickListener(
                index,
                View.OnClickListener { view: View? -> onAntiViaClicked(index, view) })
            viaListView.setViaDeleteListener(index, ViaDeleteListener(index))
        }
        // Re-renders the slot texts whenever the parameters change; the cast admits null, which
        // updateAntiViaInputs ignores.
        observeParams(
            { params ->
                updateAntiViaInputs(
                    viaListView,
                    params as TalnolorConnectionRequestParams?
                )
            })
        parent.addView(viaListView)
    }

    private fun addLineFilter(parent: ViewGroup) {
        // The line filter stays off unless this config key is explicitly true.
        if (!AppConfig2.instance
                .getBoolean("CONN_OPTIONS_ENABLE_LINE_FILTER", false)
        ) {
            return
        }

        val linefilterView = LayoutInflater.from(context)
            .inflate(R.layout.haf_option_linefilter, parent, false) as ComplexButton
        // The listener is read here, so clickListener must be assigned before this option is
        // added.
        linefilterView.setOnClickListener(clickListener)
        observeParams(
            { params ->
                updateLineFilterSummary(
                    linefilterView,
                    params as TalnolorConnectionRequestParams?
                )
            })
        parent.addView(linefilterView)
    }

    private fun addViaList(parent: ViewGroup) {
        val maxViaCount = AppConfig2.instance.getMaxVias()
        // A configured maximum of zero leaves the via list out of the form.
        if (maxViaCount == 0) {
            return
        }

        val viaListView = LayoutInflater.from(context)
            .inflate(R.layout.haf_option_vialist, parent, false) as ViewGroup
        val viaList = viaListView.findViewById<ViaListView>(R.id.via_list)
        viaList.setMaxVias(maxViaCount)
        for (index in 0 until maxViaCount) {
            viaList.setViaClickListener(
                index,
                View.OnClickListener { view: View? -> this.onViaClicked(index, view) })
            viaList.setDurationClickListener(
                index,
                View.OnClickListener { view: View? -> this.onDurationClicked(index, view) })
            // Deleting a via also resets that slot's stay duration to zero.
            viaList.setViaDeleteListener(index, ViaResetListener(index))
        }

        val addressInfo = viaListView.findViewById<TextView>(R.id.text_via_address_info)
        // The address hint appears when the configured via type differs from exactly STATION,
        // since compareTo is case-sensitive; a layout without the hint view skips this.
        if (addressInfo != null && AppConfig2.instance
                .getStringWithDefault("CONNECTION_OPTIONS_VIAS_TYPE", "STATION")
                .compareTo("STATION") != 0
        ) {
            addressInfo.visibility = View.VISIBLE
        }

        observeParams({ params -> updateViaInputs(viaList, params as TalnolorConnectionRequestParams?) })
        parent.addView(viaListView)
    }

    /**
     * Clears the via and its duration at one slot index through the view model.
     */
    inner class ViaResetListener(private val index: Int) :
        View.OnClickListener {
        override fun onClick(v: View) {
            viewModel.modifyParams(
                { val params = this as TalnolorConnectionRequestParams
                    params.setVia(index, null)
                    params.setViaDuration(index, 0)
                })
        }
    }

    /**
     * Clears the anti-via at one slot index through the view model; the anti-via list uses it as
     * its delete listener.
     */
    inner class ViaDeleteListener(private val index: Int) :
        View.OnClickListener {
        override fun onClick(v: View) {
            viewModel.modifyParams(
                { (this as TalnolorConnectionRequestParams).setAntiVia(index, null) })
        }
    }

    private fun onAntiViaClicked(index: Int, view: View?) {
        if (antiViaCallback != null) {
            antiViaCallback!!.onIndexClick(index)
        }
    }

    /**
     * With no parameters the default summary string is shown; otherwise the description is derived
     * from the current parameters.
     */
    private fun updateLineFilterSummary(view: ComplexButton, params: TalnolorConnectionRequestParams?) {
        view.setSummaryText(
            if (params == null)
                context.getString(R.string.haf_option_line_filter_default)
            else
                LineFilterDescriptionProvider(context, params).getOptionsDescription()
        )
    }

    private fun updateAntiViaInputs(viaList: ViaListView?, params: TalnolorConnectionRequestParams?) {
        // A null list or null parameters leave the list untouched.
        if (viaList == null || params == null) {
            return
        }
        // The count is read from config again on every update rather than taken from the view.
        val maxAntiViaCount: Int = AppConfig2.instance.getMaxAntiVias()
        for (index in 0 until maxAntiViaCount) {
            // A slot without an anti-via shows no text and hides its delete button.
            val isVisible = params.getAntiVia(index) != null
            viaList.setViaInputText(
                index,
                if (isVisible) params.getAntiVia(index)!!.getName() else null
            )
            viaList.setViaDeleteVisibility(index, if (isVisible) View.VISIBLE else View.GONE)
        }
    }

    private fun onViaClicked(index: Int, view: View?) {
        if (viaCallback != null) {
            viaCallback!!.onIndexClick(index)
        }
    }

    private fun updateViaInputs(viaList: ViaListView, params: TalnolorConnectionRequestParams?) {
        // Null parameters leave the via list as it was.
        if (params == null) {
            return
        }
        val maxViaCount: Int = AppConfig2.instance.getMaxVias()
        for (index in 0 until maxViaCount) {
            val location: Location? = params.getVia(index)
            val smartLoc =
                if (location != null) location.asSmart() else null
            // An empty slot gets no text, no delete button, and a disabled duration showing 0; a
            // filled slot shows its title and stored duration.
            val isVisible = smartLoc != null
            viaList.setViaInputText(
                index,
                if (isVisible) smartLoc!!.title else null
            )
            viaList.setViaDeleteVisibility(index, if (isVisible) View.VISIBLE else View.GONE)
            viaList.setDurationEnabled(index, isVisible)
            viaList.setDurationValue(index, if (isVisible) params.getViaDuration(index) else 0)
        }
    }

    private fun onDurationClicked(index: Int, view: View?) {
        if (durationCallback != null) {
            durationCallback!!.onIndexClick(index)
        }
    }

    override fun resetOption(uiDefinition: OptionUiDefinition, params: TalnolorRequestParams) {
        // Mutates the given parameters in place; anything other than connection request parameters
        // makes the cast throw ClassCastException.
        val requestParams = params as TalnolorConnectionRequestParams
        when (uiDefinition.getType()) {
            OptionUiDefinition.Type.VIA -> if (!showVias) {
                requestParams.clearVias()
            }

            OptionUiDefinition.Type.ANTI_VIA -> requestParams.clearAntiVias()
            OptionUiDefinition.Type.LINE_FILTER -> requestParams.resetJourneyFilter()
            else -> super.resetOption(uiDefinition, requestParams)
        }
    }

    /**
     * Receives zero-based slot indexes, from 0 up to the configured maximum minus one.
     */
    interface IndexCallback {
        fun onIndexClick(index: Int)
    }
}
