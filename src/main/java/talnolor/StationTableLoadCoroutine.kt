/*
 * Routes a station table load result into the facade's observable fields and always finishes by
 * setting a status. A thrown failure and an error carried inside the table both publish a
 * formatted message through stationFilter and set ERROR. Otherwise the table is published, and an
 * empty one still sets ERROR but clears the message.
 */
package talnolor

import de.talnolor.app.MainConfig
import de.talnolor.data.StationTable
import de.talnolor.data.Status
import de.talnolor.data.request.RequestException
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.StringUtils

fun handleStationTableResult(viewModel: StationTableFacade, result: Result<StationTable>) {
    result.exceptionOrNull()?.let {
        val errorMessage = ErrorMessageFormatter.formatErrorForOutput(viewModel.context, it)
        viewModel.stationFilter.setValue(errorMessage)
        viewModel.status.setValue(Status.ERROR)
        return
    }
    // This cannot throw, because a failed result has already returned above.
    val table = result.getOrThrow()

    // A table can load successfully yet carry its own error, so wrapping it in RequestException
    // lets the same formatter build the text.
    table.error?.let {
        val exception = RequestException(it)
        val errorMessage = ErrorMessageFormatter.formatErrorForOutput(viewModel.context, exception)
        viewModel.stationFilter.setValue(errorMessage)
        viewModel.status.setValue(Status.ERROR)
        return
    }
    viewModel.productFilter.setValue(table)
    if (table.size() == 0) {
        viewModel.stationFilter.setValue(null)
        viewModel.status.setValue(Status.ERROR)
    } else {
        // The offline hint appears only for partial results in hybrid search mode, and it does not
        // stop SUCCESS.
        if (table.isPartial() && (MainConfig.instance.searchMethod == MainConfig.SearchMethod.HYBRID)) {
            viewModel.searchResults.setValue(StringUtils.getOfflineHintText(viewModel.context, null))
        }
        viewModel.status.setValue(Status.SUCCESS)
    }
}
