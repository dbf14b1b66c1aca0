/*
 * Encrypts values stored by the library with the keyset TalnolorApplication sets up in SecureStorage (Tink,
 * deterministic AEAD: the same text always gives the same cipher text, so encrypted ids can still be looked up).
 */
package talnolor

import android.util.Base64
import com.google.crypto.tink.DeterministicAead
import com.google.crypto.tink.RegistryConfiguration

object EncryptionHelper {
    /** Whether the keyset could be created or loaded at start. */
    @JvmStatic
    fun isEncryptionAvailable(): Boolean = SecureStorage.initialized && SecureStorage.keysetHandle != null

    /** [value] encrypted with the keyset, Base64-encoded; throws when no keyset is available. */
    @JvmStatic
    fun encrypt(value: String): String {
        val keysetHandle = checkNotNull(SecureStorage.keysetHandle) { "No encryption keyset" }
        val aead = keysetHandle.getPrimitive(RegistryConfiguration.get(), DeterministicAead::class.java)
        return Base64.encodeToString(aead.encryptDeterministically(value.toByteArray(Charsets.UTF_8), ByteArray(0)), Base64.NO_WRAP)
    }
}
