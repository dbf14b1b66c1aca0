/*
 * Builds option views for station table requests: DIRECTION definitions get a custom direction
 * row, and other types go to the base builder. The row's text and delete button are refreshed
 * through observeParams whenever the request params change. The delete listener and resetOption
 * both clear the destinations by setting an empty array. The observer then shows that empty array
 * as blank text and a hidden delete button.
 */
package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import de.talnolor.android.R
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.options.ui.OptionUiDefinition
import de.talnolor.data.request.options.ui.OptionUiGroup
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import haf.OptionUiBuilderBase

/**
 * Option UI for station table requests that adds a direction input with a delete button.
 * The direction text and the delete button follow the station filter of the current request params.
 */
class DirectionOptionUi(context: Context, lifecycleOwner: LifecycleProvider, uiGroup: OptionUiGroup, viewModel: RequestParamsViewModel) : OptionUiBuilderBase(context, lifecycleOwner, uiGroup, viewModel) {

    companion object {
        /**
         * Shows the first possible destination's name with a matching content description, or
         * clears both when there are none; a null params leaves the views untouched.
         */
        private fun bindDirectionText(textView: TextView?, adapter: DirectionOptionUi, deleteButton: View?, params: TalnolorStationTableRequestParams?) {
            if (params == null) {
                return
            }

            val directions = params.possibleDestinations
            if (textView != null) {
                if (directions.isNotEmpty()) {
                    textView.text = directions[0].name
                    textView.contentDescription = adapter.context.getString(R.string.haf_descr_direction_text, directions[0].name)
                } else {
                    textView.text = null
                    textView.contentDescription = null
                }
            }

            // The delete button is visible only while at least one destination exists; with none
            // it is gone and the text view's description stays cleared.
            deleteButton?.apply {
                if (directions.isNotEmpty()) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                    if (textView != null) textView.contentDescription = null
                }
            }
        }
    }

    /**
     * The click listener that should react on clicks on the direction view.
     */
    var clickListener: View.OnClickListener? = null

    override fun addOption(group: ViewGroup, uiDefinition: OptionUiDefinition) {
        if (OptionUiDefinition.Type.DIRECTION == uiDefinition.getType()) {
            addDirectionView(group)
        } else {
            super.addOption(group, uiDefinition)
        }
    }

    fun addDirectionView(group: ViewGroup) {
        val view = LayoutInflater.from(context).inflate(R.layout.haf_option_direction, group, false) as ViewGroup

        val directionTextView = view.findViewById<TextView>(R.id.input_direction)
        directionTextView?.apply {
            // The listener is read once while the row is inflated, so it must be assigned before
            // addDirectionView runs; assigning it later does not reach rows already added.
            if (clickListener != null) {
                setOnClickListener(clickListener)
            }
        }

        val deleteButton = view.findViewById<View>(R.id.button_direction_delete)
        if (deleteButton != null) {
            deleteButton.setOnClickListener(DirectionDeleteListener())
        }
        // The params are cast to the station table type, so this builder expects its view model to
        // hold station table params.
        observeParams { requestParams -> bindDirectionText(directionTextView, this@DirectionOptionUi, deleteButton, requestParams as TalnolorStationTableRequestParams?) }

        group.addView(view)
    }

    /**
     * Clearing to an empty array lets the observer blank the text and hide the delete button; any
     * other definition type falls through to the base reset.
     */
    override fun resetOption(definition: OptionUiDefinition, params: TalnolorRequestParams) {
        params as TalnolorStationTableRequestParams
        when (definition.getType()) {
            OptionUiDefinition.Type.DIRECTION -> params.setPossibleDestinations(arrayOf())
            else -> super.resetOption(definition, params)
        }
    }

    /**
     * Clears the destinations through the view model's modifyParams, so the change reaches the
     * view through the params observer instead of touching views directly.
     */
    inner class DirectionDeleteListener : View.OnClickListener {
        override fun onClick(v: View) {
            viewModel.modifyParams {
                (this as TalnolorStationTableRequestParams).setPossibleDestinations(arrayOf())
            }
        }
    }
}
