/*
 * Data access of the emergency contact database (EmergencyContactDatabase: table contact). EmergencyContactDao_Impl
 * carries it out.
 */
package de.talnolor.emergencycontact.storage.room

import androidx.lifecycle.LiveData

interface EmergencyContactDao {
    /** All contacts in the order they were added, refreshed on every change. */
    fun getAll(): LiveData<List<EmergencyContact>>

    /** Stores [contact] as a new row (its uid 0) or over the row with its uid. */
    fun insertOrReplace(contact: EmergencyContact)

    fun delete(vararg contacts: EmergencyContact)
}
