package talnolor

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import de.talnolor.tariff.TariffGroup
import de.talnolor.tariff.filters.config.TariffFilter
import de.talnolor.tariff.filters.config.TariffFilterConfig

/**
 * Fills the tariff list's filter area: one option picker per configured filter whose category the shown tariffs
 * carry filter values for. A picked option goes to [updater].
 */
class TariffFilterController(
    private val groups: List<TariffGroup?>,
    private val filters: List<*>,
    private val filterConfig: TariffFilterConfig,
    private val updater: TariffFilterUpdater,
) {
    /** Replaces the pickers in [container]; true when at least one filter is shown. */
    fun populateFilters(container: ViewGroup?): Boolean {
        if (container == null) return false
        container.removeAllViews()
        val categories = groups.flatMap { it?.tariffDefinitions.orEmpty() }.flatMap { it.filterValues.keys }.toSet()
        for (row in filters) {
            for (filter in row as? List<*> ?: continue) {
                if (filter !is TariffFilter || filter.category !in categories) continue
                val options = filter.options.orEmpty().map { it.toString() }
                if (options.isEmpty()) continue
                container.addView(createPicker(container, filter, options))
            }
        }
        return container.childCount > 0
    }

    private fun createPicker(container: ViewGroup, filter: TariffFilter, options: List<String>): Spinner {
        val spinner = Spinner(container.context)
        spinner.adapter = ArrayAdapter(container.context, android.R.layout.simple_spinner_dropdown_item, options)
        var selected = options.indexOf(filter.defaultOption).coerceAtLeast(0)
        spinner.setSelection(selected, false)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The picker reports its first selection on layout; only a changed option is applied.
                if (position == selected) return
                selected = position
                updater.apply(filter, position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        return spinner
    }
}
