/*
 * Shows a bottom sheet that collects a ticket holder's first name, last name and birth date, and
 * hands each edit straight to the view model. Each keystroke stores the field's value and clears
 * that field's error; the view model's error LiveData then drives what the input shows. Add runs
 * the view model's saveTicketHolder in a coroutine. On success it posts a fragment result under
 * REQUEST_KEY and pops back to the buy-ticket screen, or to the preview screen if buy-ticket is
 * not on the stack.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.miravex.rmv30.R
import com.miravex.rmv30.legacy.design.databinding.DialogAddTicketHolderBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.AddTicketHolderViewModel as TicketInputViewModel
import talnolor.viewBinding
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class AddTicketHolderDialog : Hilt_AddTicketHolderDialog(R.layout.dialog_add_ticket_holder) {

    private val binding: DialogAddTicketHolderBinding by viewBinding(DialogAddTicketHolderBinding::bind)
    private val viewModel: TicketInputViewModel by viewModels()

    override fun getTheme() = R.style.ThemeOverlay_RMV_BottomSheetDialog

    /**
     * Stretching runs in the show listener so that parent_view and its ancestors are in the
     * dialog's window when it walks them.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { expandBottomSheet(this, it) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {

            etFirstName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    viewModel.firstName = editable?.toString()
                    // Clearing the error on every change hides a stale message while the user
                    // edits; it comes back only if the view model sets it again.
                    viewModel.firstNameError.value = null
                }
            })
            viewModel.firstNameError.observe(viewLifecycleOwner) {
                firstName.error = it
                // A null error turns off the layout's error state, so the error area is hidden
                // while the field is valid.
                firstName.isErrorEnabled = it != null
            }

            etLastName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    viewModel.lastName = editable?.toString()
                    viewModel.lastNameError.value = null
                }
            })
            viewModel.lastNameError.observe(viewLifecycleOwner) {
                lastName.error = it
                lastName.isErrorEnabled = it != null
            }

            etDateOfBirth.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    viewModel.birthDate = editable?.toString()
                    viewModel.birthDateError.value = null
                }
            })
            viewModel.birthDateError.observe(viewLifecycleOwner) {
                // The birth date error goes on the EditText itself, unlike the other two fields,
                // which set it on their wrapping layouts.
                etDateOfBirth.error = it
            }

            // The switch is inverted: when it is checked, isPrimaryHolder becomes false.
            switchSave.setOnCheckedChangeListener { compoundButton, isChecked ->
                onSwitchChanged(compoundButton, isChecked)
            }

            btnAdd.setOnClickListener { view ->
                onSaveClicked(view)
            }
            btnCancel.setOnClickListener { view ->
                onCancelClicked(view)
            }
        }

        (dialog as? BottomSheetDialog)?.run {
            dismissWithAnimation = true
            // A peek height of 0 keeps the sheet from resting at a partial height before the
            // delayed expansion below.
            behavior.peekHeight = 0
            with(context) {
                val showAnimationDuration =
                    resources.getInteger(R.integer.fast_fade_animation_duration).toLong()
                // Expansion waits for the fast fade duration. For example, a value of 150 expands
                // the sheet 150 ms after the view is created.
                view.postDelayed({
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }, showAnimationDuration)
            }
        }
    }

    // Makes the content and every ancestor view fill the available height.
    private fun expandBottomSheet(dialog: Dialog, bottomSheet: DialogInterface) {

        fun traverseUpAndMatchParent(view: View?) {
            // The walk stops at the root view, whose parent is not a View, so the cast yields null
            // and ends the recursion.
            view ?: return

            view.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

            traverseUpAndMatchParent(view.parent as? View)
        }

        dialog.run {
            val bottomSheetContainer = findViewById<View>(R.id.parent_view)
            traverseUpAndMatchParent(bottomSheetContainer)
        }
    }

    private fun onSwitchChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        viewModel.isPrimaryHolder = !isChecked
    }

    private fun onSaveClicked(view: View) {
        lifecycleScope.launch {
            // A false result leaves the dialog open and only logs, so the user can correct the
            // fields.
            val didAdd = viewModel.saveTicketHolder()
            if (didAdd) {
                setFragmentResult(
                    REQUEST_KEY,
                    bundleOf(DID_ADD_NEW_TICKET_HOLDER to true)
                )
                try {
                    val navController = findNavController()
                    // With inclusive false, buy_ticket stays on the stack and becomes visible. The
                    // call returns false if that destination is not on the back stack.
                    val popped = navController.popBackStack(
                        R.id.buy_ticket,
                        false
                    )
                    if (!popped) {
                        navController.popBackStack(
                            R.id.db_buy_preview,
                            false
                        )
                    }
                } catch (e: Throwable) {
                    // Navigation failures are only logged. The fragment result has already been
                    // posted, so the listener still sees the add.
                    Timber.d(e)
                }
            } else {
                Timber.v("Ticket Holder Invalid.")
            }
        }
    }

    private fun onCancelClicked(view: View) {
        // Cancelling posts no result, so a listener never receives DID_ADD_NEW_TICKET_HOLDER for
        // this dialog.
        findNavController().navigateUp()
    }

    companion object {
        /**
         * Both keys must match those used by the fragment that listens for this result. It reads a
         * Boolean true under DID_ADD_NEW_TICKET_HOLDER.
         */
        const val REQUEST_KEY = "AddTicketHolderDialog.REQUEST_KEY"
        const val DID_ADD_NEW_TICKET_HOLDER = "AddTicketHolderDialog.DID_ADD_NEW_TICKET_HOLDER"
    }

}
