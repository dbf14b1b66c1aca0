/*
 * Collects a new ticket holder's form input and checks it. When the input passes, it stores the
 * holder through the repository and makes it the selected one. The UI writes the plain fields,
 * calls saveTicketHolder and observes the error LiveData, which hold an error string or null for
 * each field.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder

import android.annotation.SuppressLint
import android.content.Context
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.Salutation
import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.util.language
import com.miravex.rmv30.data.repositories.tickets.TicketHoldersRepository as TicketHolderRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Calendar

@SuppressLint("StaticFieldLeak")
class AddTicketHolderViewModel(
    private val context: Context,
    private val repository: TicketHolderRepository
) : ViewModel() {

    var salutation: Salutation? = null
    var firstName: String? = null
    var lastName: String? = null
    var birthDate: String? = null

    val salutationError = MutableLiveData<String?>()
    val firstNameError = MutableLiveData<String?>()
    val lastNameError = MutableLiveData<String?>()
    val birthDateError = MutableLiveData<String?>()

    var isPrimaryHolder: Boolean = true

    /**
     * Returns false without touching the repository when validation fails. Because validate sets
     * LiveData values directly, this must run on the main thread. The holder is added before it is
     * made the selected one.
     */
    suspend fun saveTicketHolder(): Boolean {
        if (!validate())
            return false
        val newHolder = TicketHolder(
    firstName ?: "",
            lastName ?: "",
    context.language.parse(birthDate ?: ""),
            isPrimaryHolder,
            false
        )
        repository.addTicketHolder(newHolder)
        repository.setSelectedTicketHolder(newHolder)
        return true
    }

    private fun validate(): Boolean {
        // Every check runs with no early return, so each field's error is set or cleared in a
        // single pass.
        var isValid = true
        if (firstName.isNullOrEmpty()) {
            isValid = false
            firstNameError.value = context.getString(R.string.input_error)
        } else {
            firstNameError.value = null
        }
        if (lastName.isNullOrEmpty()) {
            isValid = false
            lastNameError.value = context.getString(R.string.input_error)
        } else {
            lastNameError.value = null
        }
        if (!isValidBirthDate(birthDate)) {
            isValid = false
            birthDateError.value = context.getString(R.string.input_error)
        } else {
            birthDateError.value = null
        }

        return isValid
    }

    // The birth date has to lie at least six years in the past.
    private fun isValidBirthDate(value: String?): Boolean {
        if (value.isNullOrEmpty())
            return false
        val date = context.language.parse(value) ?: return false
        // The cutoff is the current moment, in the short date formatter's time zone, moved back
        // six years. A birth date that parses to any instant at or before that cutoff passes.
        val tmpCal = Calendar.getInstance(context.language.dateFormatter(java.text.DateFormat.SHORT).timeZone)
        tmpCal.add(Calendar.YEAR, -6)
        val maxDate = tmpCal.time
        return date <= maxDate
    }
}
