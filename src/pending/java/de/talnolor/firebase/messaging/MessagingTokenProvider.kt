/*
 * Supplies the push registration token as a runtime config value under a fixed key. Library builds
 * ask PushRegistrationHandler for its registration id. Other builds suspend until the
 * FirebaseMessaging token task completes, so callers must invoke getValue from a coroutine.
 */
package de.talnolor.firebase.messaging

import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessaging
import de.talnolor.android.config.RuntimeConfigProvider
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.proguard.Keep
import de.talnolor.utils.AppUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

@Keep
class MessagingTokenProvider : RuntimeConfigProvider<String> {
    override val key: String
        get() = "HAF.KEY_MESSAGING_TOKEN_PROVIDER"

    override suspend fun getValue(context: Context, storedValues: Bundle): String {
        return if (AppUtils.isLibrary()) {
            PushRegistrationHandler.Companion.getInstance().getRegistrationId(context)
        } else {
            // suspendCoroutine bridges the one-shot completion listener, so the continuation
            // resumes once. A failed task or a null or empty token resumes with an exception, so
            // callers never receive a blank token.
            suspendCoroutine { continuation ->
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (task.isSuccessful && !task.result.isNullOrEmpty()) {
                        continuation.resume(task.result)
                    } else {
                        continuation.resumeWithException(Exception("Failed to retrieve FCM token from FirebaseMessaging"))
                    }
                }
            }
        }
    }
}
