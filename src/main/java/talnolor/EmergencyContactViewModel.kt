/*
 * Exposes the repository's emergency contact list together with a derived flag telling whether
 * another contact may be added.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.map

class EmergencyContactViewModel(application: Application) : AndroidViewModel(application) {
    val contacts = EmergencyContactRepository.getInstance(application).getContactList()
    /**
     * True whenever the limit is off. Otherwise it is true only below the maximum: with the
     * default 5, four contacts give true and five give false.
     */
    val canAddContact = contacts.map { !limitEnabled || it.size < maxCount }

    companion object {
        /**
         * Both config values live in the companion object, so they are read once and shared by
         * every instance.
         */
        private val limitEnabled = AppConfig.instance.getBoolean("EMERGENCY_CONTACT_LIMIT_ENABLED", false)
        private val maxCount = AppConfig.instance.getInt("EMERGENCY_CONTACT_MAX_COUNT", 5)
    }
}
