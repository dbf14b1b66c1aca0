/*
 * Screen for creating or editing one emergency contact. onAttach looks up the contact by id in the
 * contacts list of the EmergencyContactViewModel obtained with key "kids-emergency", builds a
 * ContactEditViewModel for it, and registers a back handler that asks before leaving.
 * onViewCreated binds the photo, name, phone, save and delete views to that view model's LiveData.
 * Enabling save also enables the leave prompt, so back only asks while there is something savable.
 * Save and delete both act through the view model or its repository and then go back.
 */
package talnolor

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.emergencycontact.storage.room.EmergencyContact
import de.talnolor.ui.view.ErasableEditText
import de.talnolor.utils.AppUtils
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.livedata.BindingUtils

public open class EmergencyContactEditFragment : TalnolorViewFragment() {
    /**
     * Created in onAttach; both photo click handlers dereference it with !!, relying on attach
     * having run first.
     */
    public var photoPicker: ContactImageMenu? = null

    /**
     * Assigned in onAttach; onViewCreated and every click handler read it after that.
     */
    public lateinit var viewModel: ContactEditViewModel

    /**
     * Starts disabled; setSaveEnabled turns it on and off as saveEnabled changes.
     */
    private val leaveConfirmCallback: EmergencyContactEditFragment.LeaveConfirmCallback =
        LeaveConfirmCallback()

    @Override
    public final override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(this, this.leaveConfirmCallback)

        val arguments: Bundle = requireArguments()
        // A missing id gives -1. Only ids above 0 pick the edit title, so -1 or 0 shows the
        // new-contact title.
        val contactId: Int = arguments.getInt("ARG_CONTACT_ID", -1)
        setTitle(
            context.getString(
                if (contactId > 0) R.string.emergency_title_editscreen_edit
                else R.string.emergency_title_editscreen_new
            )
        )

        val kidsModel: EmergencyContactViewModel = ViewModelProviderHelper.scopedProvider(
            requireActivity(), this, "kids-emergency"
        ).get(EmergencyContactViewModel::class.java)

        val viewModel: ContactEditViewModel = ContactEditViewModel(
            EmergencyContactRepository.getInstance(context),
            ContactPhotoProvider(context)
        )
        this.viewModel = viewModel
        // Linear search by uid. contact stays null when the list is null, has no match, or the id
        // is -1. Each item is cast to EmergencyContact, so an item of another type would throw.
        var contact: EmergencyContact? = null
        val contacts: List<*>? = kidsModel.contacts.getValue() as List<*>?
        if (contacts != null) {
            for (item in contacts) {
                if ((item as EmergencyContact).getUid() == contactId) {
                    contact = item
                    break
                }
            }
        }

        viewModel.setContact(contact)

        // A picked photo goes through setPhoto, which ignores null.
        this.photoPicker = ContactImageMenu(this, context) { photo: Drawable? -> this.setPhoto(photo) }
    }

    public final override fun hasInternalBackStates(): Boolean = true

    @Override
    public final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.haf_screen_emergency_contact_edit, container, false)
    }

    @Override
    public final override fun onPause() {
        super.onPause()
        // The keyboard is hidden whenever the screen pauses, so it does not stay open over the
        // next screen.
        AppUtils.hideKeyboard(requireContext(), requireView())
    }

    public final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val photoView: ImageView? =
            view.findViewById<View?>(R.id.emergency_contact_image_photo) as ImageView?
        if (photoView != null) {
            BindingUtils.bindDrawable(photoView, getViewLifecycleOwner(), viewModel.photo)
            // Tapping the photo and tapping the edit icon both open the same picker.
            photoView.setOnClickListener(View.OnClickListener { view: View? -> this.pickPhoto(view) })
        }

        val editPhotoView: ImageView? =
            view.findViewById<View?>(R.id.emergency_contact_edit_photo) as ImageView?
        if (editPhotoView != null) {
            editPhotoView.setOnClickListener(View.OnClickListener { view: View? ->
                this.editPhoto(
                    view
                )
            })
        }

        val editName: ErasableEditText? =
            view.findViewById<View?>(R.id.emergency_contact_input_name) as ErasableEditText?
        val nameData = this.viewModel.name
        if (editName != null) {
            // Two-way binding for the name field. The LiveData observer writes values into the
            // field through TextBinder, and the text watcher writes the user's edits back through
            // TextStateUpdater. The phone field below is wired the same way.
            val onTextEdited: TextStateUpdater = TextStateUpdater(nameData)
            nameData.observe(getViewLifecycleOwner(), ErasableEditText.ValueObserver(TextBinder(editName)))
            editName.editText.addTextChangedListener(TextWatcherAdapter(editName, onTextEdited))
        }

        val editPhone: ErasableEditText? =
            view.findViewById<View?>(R.id.emergency_contact_input_phonenumber) as ErasableEditText?
        val phoneData = this.viewModel.phoneNumber
        if (editPhone != null) {
            val onTextEdited: TextStateUpdater = TextStateUpdater(phoneData)
            phoneData.observe(getViewLifecycleOwner(), ErasableEditText.ValueObserver(TextBinder(editPhone)))
            editPhone.editText.addTextChangedListener(TextWatcherAdapter(editPhone, onTextEdited))
        }

        // saveEnabled drives two things: the leave prompt here and the save button's enabled state
        // below.
        this.viewModel.saveEnabled.observe(getViewLifecycleOwner()) { enable -> this.setSaveEnabled(enable) }

        val buttonSave: Button? =
            view.findViewById<View?>(R.id.emergency_contact_button_save) as Button?
        if (buttonSave != null) {
            buttonSave.setVisibility(View.VISIBLE)
            BindingUtils.bindEnabled(buttonSave, getViewLifecycleOwner(), viewModel.saveEnabled)
            buttonSave.setOnClickListener(View.OnClickListener { view: View? ->
                this.saveContact(
                    view
                )
            })
        }

        val delete: Button? =
            view.findViewById<View?>(R.id.emergency_contact_button_delete) as Button?
        if (delete != null) {
            BindingUtils.bindVisibility(delete, getViewLifecycleOwner(), viewModel.deleteVisible)
            delete.setOnClickListener(View.OnClickListener { view: View? ->
                this.confirmDelete(
                    view
                )
            })
        }
    }

    private fun setPhoto(photo: Drawable?) {
        if (photo != null) {
            // postValue delivers the drawable on the main thread later, so this may be called from
            // a picker callback on any thread.
            this.viewModel.photo.postValue(photo)
        }
    }

    private fun setSaveEnabled(enable: Boolean?) {
        // A null value counts as false, which disables the leave prompt.
        this.leaveConfirmCallback.isEnabled = enable != null && enable
    }

    private fun pickPhoto(view: View?) {
        this.photoPicker!!.show(this.getChildFragmentManager())
    }

    private fun editPhoto(view: View?) {
        this.photoPicker!!.show(this.getChildFragmentManager())
    }

    private fun saveContact(view: View?) {
        // goBack runs right after save is requested; it does not wait for the save to finish.
        this.viewModel.save()
        this.createAppScope().goBack()
    }

    private fun confirmDelete(view: View?) {
        this.showDeleteConfirmation()
    }

    /**
     * The message is HTML built from the current name. Only the positive button deletes; the
     * negative button just closes the dialog.
     */
    public fun showDeleteConfirmation() {
        AlertDialog.Builder(requireActivity()).setMessage(
            TalnolorTextUtils.fromHtml(
                this.getString(
                    R.string.haf_emergency_ask_delete_contact,
                    this.viewModel.name.getValue()
                )
            )
        ).setPositiveButton(R.string.haf_delete, { dialog: DialogInterface?, which: Int ->
            this.deleteContact(
                dialog,
                which
            )
        }).setNegativeButton(R.string.haf_cancel, null).show()
    }

    private fun deleteContact(dialog: DialogInterface?, which: Int) {
        // Deleting needs more than one contact in the list. With 2 contacts the delete goes ahead;
        // with 1, 0 or a null list the not-allowed message is shown instead. The delete runs on
        // the repository's executor, and the screen goes back even when there is no stored contact
        // to delete.
        val contacts: List<*>? = this.viewModel.contacts.getValue() as List<*>?
        if (contacts != null && contacts.size > 1) {
            val viewModel: ContactEditViewModel = this.viewModel
            val contact: EmergencyContact? = viewModel.contact
            if (contact != null) {
                val repository: EmergencyContactRepository = viewModel.repository
                repository.executor.execute(repository.DeleteTask(arrayOf(contact)))
            }
            this.createAppScope().goBack()
        } else {
            AlertDialog.Builder(this.requireActivity()).setMessage(
                TalnolorTextUtils.fromHtml(
                    this.getString(
                        R.string.haf_emergency_delete_contact_not_allowed,
                        viewModel.name.getValue()
                    )
                )
            ).setPositiveButton(R.string.haf_ok, null).show()
        }
    }

    /**
     * Created disabled. Once save is enabled, back hides the keyboard and asks whether to leave:
     * "leave" goes back without saving, and "stay" only closes the dialog.
     */
    private inner class LeaveConfirmCallback : OnBackCallback(false) {
        @Override
        public override fun handleOnBackPressed() {
            AppUtils.hideKeyboard(requireContext(), requireView())
            AlertDialog.Builder(requireContext()).setMessage(R.string.haf_emergency_ask_leave_without_save)
                .setPositiveButton(R.string.haf_kids_leave, { dialog: DialogInterface?, which: Int ->
                    this.onLeaveConfirmed(
                        dialog,
                        which
                    )
                }).setNegativeButton(R.string.haf_kids_stay, null).show()
        }

        private fun onLeaveConfirmed(dialog: DialogInterface?, which: Int) {
            createAppScope().goBack()
        }
    }
}
