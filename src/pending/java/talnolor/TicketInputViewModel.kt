/*
 * Collects a ticket holder's name and birth date, checks them, and passes the finished holder to
 * the repository. validate sets or clears one error LiveData per field, so the UI can show each
 * message. submit builds a holder only after validate passes. It then selects that holder and
 * marks it as the selected one, in that order.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.TicketHolder
import java.util.Calendar

class TicketInputViewModel(val context: Context, val repository: TicketHolderRepository) : BaseViewModel() {


    var firstName: String? = null

    var lastName: String? = null

    var birthDate: String? = null

    /**
     * Passed to the TicketHolder as its selected flag; the constructor's last argument is always
     * false here.
     */
    var selected = true


    val firstNameError = MutableLiveData<String?>()

    val lastNameError = MutableLiveData<String?>()

    val birthDateError = MutableLiveData<String?>()


    suspend fun submit(): Boolean {
        return if (validate()) {
            val ticketHolder = TicketHolder(
                firstName.orEmpty(),
                lastName.orEmpty(),
                DateFormatProvider.getInstance(context).parseDate(birthDate.orEmpty()),
                selected,
                false
            )
            repository.selectTicketHolder(ticketHolder)
            repository.setSelectedTicketHolder(ticketHolder)
            true
        } else false
    }


    fun validate(): Boolean {
        var valid = true
        // isNullOrEmpty rejects only null and "", so a string of spaces still passes.
        if (firstName.isNullOrEmpty()) {
            firstNameError.value =
                context.getString(R.string.input_error)
            valid = false
        } else {
            firstNameError.value = null
        }
        if (lastName.isNullOrEmpty()) {
            lastNameError.value =
                context.getString(R.string.input_error)
            valid = false
        } else {
            lastNameError.value = null
        }
        // Every field is checked even after an earlier one fails, so all errors are shown
        // together.
        if (!isValidBirthDate(birthDate)) {
            birthDateError.value =
                context.getString(R.string.input_error)
            valid = false
        } else {
            birthDateError.value = null
        }
        return valid
    }


    // A birth date is valid if the holder is between 6 and 140 years old.
    fun isValidBirthDate(birthDateString: String?): Boolean {
        return if (birthDateString.isNullOrEmpty())
            false
        else {
            val birthDate = DateFormatProvider.getInstance(context).parseDate(birthDateString)
                ?: return false
            // Both bounds are the current moment shifted by whole years in the provider's time
            // zone. The comparison below includes both ends.
            val maxDate = Calendar.getInstance(DateFormatProvider.getInstance(context).getTimeZone()).apply {
                add(Calendar.YEAR, -6)
            }
            val minDate = Calendar.getInstance(DateFormatProvider.getInstance(context).getTimeZone()).apply {
                add(Calendar.YEAR, -140)
            }
            (birthDate <= maxDate.time && birthDate >= minDate.time)
        }
    }


    companion object
}
