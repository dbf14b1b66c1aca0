package talnolor

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import de.talnolor.emergencycontact.storage.room.EmergencyContact

/**
 * The emergency contact edit screen's state: the edited [name], [phoneNumber] and [photo] of [contact] (null for a new
 * contact), and all stored [contacts]. Saving is possible once name and number are filled in and, for a stored
 * contact, something differs from what is stored; only a stored contact can be deleted.
 */
class ContactEditViewModel(
    val repository: EmergencyContactRepository,
    private val photoProvider: ContactPhotoProvider,
) {
    val name = MutableLiveData("")
    val phoneNumber = MutableLiveData("")
    val photo = MutableLiveData<Drawable?>()
    val contacts: LiveData<List<EmergencyContact>> = repository.getContactList()

    private val edited = MutableLiveData<EmergencyContact?>(null)
    private var storedPhoto: Drawable? = null

    /** The stored contact being edited; null for a new one. */
    val contact: EmergencyContact?
        get() = edited.value

    val deleteVisible: LiveData<Boolean?> = edited.map { it != null }

    val saveEnabled: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val update = Observer<Any?> { value = canSave() }
        addSource(name, update)
        addSource(phoneNumber, update)
        addSource(photo, update)
        addSource(edited, update)
    }

    /** Starts editing [contact] (null: a new contact) with its stored values. */
    fun setContact(contact: EmergencyContact?) {
        storedPhoto = photoProvider.getPhoto(contact?.photo)
        edited.value = contact
        name.value = contact?.name ?: ""
        phoneNumber.value = contact?.phoneNumber ?: ""
        photo.value = storedPhoto
    }

    private fun canSave(): Boolean {
        val name = name.value.orEmpty()
        val number = phoneNumber.value.orEmpty()
        if (name.isBlank() || number.isBlank()) return false
        val contact = contact ?: return true
        return name != contact.name || number != contact.phoneNumber || photo.value !== storedPhoto
    }

    /** Stores the edited values: over [contact], or as a new contact. */
    fun save() {
        repository.save(
            EmergencyContact(
                contact?.uid ?: 0,
                name.value.orEmpty().trim(),
                phoneNumber.value.orEmpty().trim(),
                photoProvider.toBytes(photo.value)
            )
        )
    }
}
