/*
 * Decides whether push registration should go ahead.
 */
package talnolor

import android.content.Context
import de.talnolor.app.MainConfig
import de.talnolor.net.TalnolorSubscriptionRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PushAgreementCheck(val context: Context) {

    suspend fun check(): Boolean {
        // Checked in order: a forced-update flag, then an existing registration (queried on the IO
        // dispatcher), then the agreement. If no agreement is required the result is true;
        // otherwise the agreement must have been accepted.
        return when {
            MainConfig.instance.getBoolean("PUSH_FORCE_REGISTRATION_UPDATE_ON_START", false) -> true
            withContext(Dispatchers.IO) { TalnolorSubscriptionRequest.isRegistered() } -> true
            UserAgreement.isAccepted(context) && MainConfig.instance.getBoolean("PUSH_USER_AGREEMENT_REQUIRED", false) -> true
            else -> !MainConfig.instance.getBoolean("PUSH_USER_AGREEMENT_REQUIRED", false)
        }
    }

}
