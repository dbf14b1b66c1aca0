/*
 * Builds a HistoryListViewModel from the fragment's history data source repository and from the
 * empty-text, add-text and bar settings read from the fragment's arguments.
 */
package talnolor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HistoryViewModelFactory(
    private val viewModel: HistoryFragment
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class fails with IllegalArgumentException, so the unchecked cast
        // below only ever returns this type.
        require(modelClass == HistoryListViewModel::class.java)

        val dataSource = viewModel.dataSourceArgument.value as HistoryDataSource
        val repository = dataSource.getRepository()

        val builder = HistoryListViewModel.Builder(repository).apply {
            // A missing key yields 0 or false.
            emptyTextRes = viewModel.requireArguments().getInt("de.talnolor.arguments.EMPTY_TEXT")
            addTextRes = viewModel.requireArguments().getInt("de.talnolor.arguments.ADD_TEXT")
            showTmtBar = viewModel.requireArguments().getBoolean("de.talnolor.arguments.SHOW_TMT_BAR")
        }
        @Suppress("UNCHECKED_CAST")
        return HistoryListViewModel(builder) as T
    }
}
