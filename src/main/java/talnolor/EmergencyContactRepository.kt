package talnolor

import android.content.Context
import androidx.lifecycle.LiveData
import de.talnolor.emergencycontact.storage.room.EmergencyContact
import de.talnolor.emergencycontact.storage.room.EmergencyContactDao
import de.talnolor.emergencycontact.storage.room.EmergencyContactDatabase
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The stored emergency contacts of the kids' app (EmergencyContactDatabase). Reads come as LiveData; writes run one
 * after another on [executor], off the main thread.
 */
class EmergencyContactRepository private constructor(private val dao: EmergencyContactDao) {

    val executor: Executor = Executors.newSingleThreadExecutor()

    /** All contacts in the order they were added, refreshed on every change. */
    fun getContactList(): LiveData<List<EmergencyContact>> = dao.getAll()

    /** Stores [contact]: as a new contact when its uid is 0, else over the stored one. */
    fun save(contact: EmergencyContact) {
        executor.execute { dao.insertOrReplace(contact) }
    }

    /** Deletes [contacts] from the store. */
    inner class DeleteTask(private val contacts: Array<EmergencyContact>) : Runnable {
        override fun run() {
            dao.delete(*contacts)
        }
    }

    companion object {
        @Volatile
        private var instance: EmergencyContactRepository? = null

        @JvmStatic
        fun getInstance(context: Context): EmergencyContactRepository =
            instance ?: synchronized(this) {
                instance ?: EmergencyContactRepository(
                    EmergencyContactDatabase.getInstance(context).emergencyContactDao()
                ).also { instance = it }
            }
    }
}
