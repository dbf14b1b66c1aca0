package talnolor

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import de.talnolor.android.R
import de.talnolor.utils.UiUtils
import de.talnolor.utils.livedata.observeEvent

/**
 * Edits a location as a favourite: its name and, when opened for quick access, whether it is a quick-access
 * favourite. Saving stores it in the location history ([FavoriteLocationViewModel2.saveFavorite]) and closes the
 * dialog; a save the view model refuses (a duplicate, too many quick-access favourites) is told in a toast and the
 * dialog stays open. The location comes in the arguments, as [FavoriteLocationUtils] puts it.
 */
class FavoriteLocationDialog : DialogFragment() {

    private val viewModel: FavoriteLocationViewModel2 by viewModels {
        FavoriteLocationViewModel2.FavoriteLocationViewModelFactory(arguments)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val quickAccess = arguments?.getBoolean("FavoriteLocationViewModel.quickAccess") ?: false
        val candidate = viewModel.candidateData.value
        val locationName = candidate?.location?.name
        val aliasInput = EditText(context).apply {
            hint = locationName
            setText(candidate?.alias)
            doAfterTextChanged { viewModel.setAlias(it?.toString()) }
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(aliasInput)
        }
        if (quickAccess) {
            content.addView(CheckBox(context).apply {
                setText(R.string.haf_descr_takemethere_add_item)
                isChecked = candidate?.isQuickAccess == true
                setOnCheckedChangeListener { _, checked -> viewModel.updateQuickAccess(checked) }
            })
        }
        val dialog = AlertDialog.Builder(context)
            .setTitle(locationName)
            .setView(content)
            .setPositiveButton(R.string.haf_ok, null)
            .setNegativeButton(R.string.haf_cancel, null)
            .create()
        // The positive button saves without closing, so a refused save leaves the dialog open.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { viewModel.saveFavorite() }
        }
        viewModel.finishEventView.observeEvent(this) { dismiss() }
        viewModel.errorEventView.observeEvent(this) { text -> UiUtils.showToast(context, text.get(context)) }
        return dialog
    }
}
