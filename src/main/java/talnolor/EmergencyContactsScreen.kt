package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.emergencycontact.storage.room.EmergencyContact

/**
 * The kids app's emergency contacts (its helpers): each stored contact with its photo, name and number, a tap opens
 * its edit screen; the add button opens the edit screen for a new contact and shows while another contact may be
 * added ([EmergencyContactViewModel.canAddContact]). The contact list is shared with the edit screen under the
 * "kids-emergency" scope.
 */
class EmergencyContactsScreen : TalnolorViewFragment() {

    private lateinit var viewModel: EmergencyContactViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setTitle(context.getString(R.string.haf_nav_title_helpers))
        viewModel = ViewModelProviderHelper.scopedProvider(requireActivity(), this, "kids-emergency")
            .get(EmergencyContactViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.haf_screen_emergency_contacts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<LinearLayout>(R.id.emergency_contacts_list)
        val photoProvider = ContactPhotoProvider(requireContext())
        viewModel.contacts.observe(viewLifecycleOwner) { contacts ->
            list.removeAllViews()
            for (contact in contacts) {
                val row = layoutInflater.inflate(R.layout.haf_view_emergency_contact_item, list, false)
                row.findViewById<ImageView>(R.id.emergency_contact_item_photo).setImageDrawable(photoProvider.getPhoto(contact.photo))
                row.findViewById<TextView>(R.id.emergency_contact_item_name).text = contact.name
                row.findViewById<TextView>(R.id.emergency_contact_item_number).text = contact.phoneNumber
                row.setOnClickListener { openEditScreen(contact) }
                list.addView(row)
            }
        }
        val addButton = view.findViewById<View>(R.id.emergency_contacts_button_add)
        addButton.setOnClickListener { openEditScreen(null) }
        viewModel.canAddContact.observe(viewLifecycleOwner) { canAdd ->
            addButton.visibility = if (canAdd) View.VISIBLE else View.GONE
        }
    }

    /** The edit screen of [contact], or of a new contact for null (no id: the edit screen reads -1). */
    private fun openEditScreen(contact: EmergencyContact?) {
        val screen = EmergencyContactEditFragment()
        screen.arguments = Bundle().apply {
            if (contact != null) putInt("ARG_CONTACT_ID", contact.uid)
        }
        createAppScope().changeView(screen, 7)
    }
}
