package talnolor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/** The connection request parameters a [SettingsViewModel] edits, held with their copier. */
typealias ParamsHolder = RequestParamsHolder<TalnolorConnectionRequestParams>

/** A factory of [SettingsViewModel]s editing these parameters. */
fun ParamsHolder.toFactory(): ViewModelProvider.Factory = viewModelFactory {
    initializer { SettingsViewModel(this@toFactory) }
}

/**
 * The view model store of the scope named [scopeKey] in [fragment]'s activity, so that screens naming the same
 * scope share their view models.
 */
class ViewModelOwnerProvider(private val fragment: Fragment, private val scopeKey: String) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        ViewModelProviderHelper.scopedOwner(fragment.requireActivity(), fragment, scopeKey).viewModelStore
}
