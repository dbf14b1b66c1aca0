package talnolor

import android.content.Context
import de.talnolor.app.MainConfig

/**
 * Whether the user agreed to the push server's terms (the dialog of `TalnolorSubscriptionRequest.runIfUserHasAgreed`).
 * Its callers: `UserAgreementStore.setAgreed(context, agreed)`, `UserAgreement.isAccepted(context)`
 * (PushAgreementCheck) and `UserAgreementCheck(context)`. Kept in the app's preferences.
 */
object UserAgreementStore {
    private const val PREFS_NAME = "push-useragreement"
    private const val KEY_AGREED = "agreed"
    private const val KEY_PENDING = "pending"

    fun setAgreed(context: Context, agreed: Boolean) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, agreed).apply()
    }

    /** Whether an agreement change still waits for the push server (the settings clear it once the removal went through). */
    fun setPending(context: Context, pending: Boolean) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_PENDING, pending).apply()
    }

    fun isAccepted(context: Context): Boolean =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false)
}

/** The same store under the name PushAgreementCheck uses. */
typealias UserAgreement = UserAgreementStore

/**
 * True when the push server may not be used yet: the settings demand the user's agreement
 * (PUSH_USER_AGREEMENT_REQUIRED) and the user has not agreed.
 */
fun UserAgreementCheck(context: Context): Boolean =
    MainConfig.instance.getBoolean("PUSH_USER_AGREEMENT_REQUIRED", false) && !UserAgreementStore.isAccepted(context)
