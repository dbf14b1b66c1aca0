/*
 * Keeps string and byte values in an EncryptedSharedPreferences file named haf_enc_storage_ plus
 * the storage name, with AES256-SIV key names and AES256-GCM values. A read that misses asks the
 * key holder for its predefined keyset and then reads again. openOrReset wipes the file and
 * retries when construction fails.
 */
package talnolor

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

internal class EncryptedSharedPrefMapStorage(
    context: Context,
    storageName: String
) : EncryptedStorageBase(openPreferences(context, storageName)) {

    private val keyHolder = KeyHolder(storageName)

    // On a miss, consult the key holder and read the value a second time
    override fun getBytes(key: String) = super.getBytes(key) ?: run {
        keyHolder.getPredefinedKeyset()
        super.getBytes(key)
    }

    /**
     * Same fallback as getBytes, for string values; the keyset result is discarded, and a second
     * miss still returns null.
     */
    override fun get(key: String): String? = super.get(key) ?: run {
        keyHolder.getPredefinedKeyset()
        super.get(key)
    }

    companion object {
        private fun openPreferences(context: Context, storageName: String) =
            createPreferences(context, storageName)

        fun openOrReset(context: Context, storageName: String): EncryptedSharedPrefMapStorage {
            return try {
                EncryptedSharedPrefMapStorage(context, storageName)
            } catch (t: Throwable) {
                Log.e(
                    "EncryptedSharedPrefMapStorage",
                    "SharedPreferences haf_enc_storage_$storageName possibly corrupted - clear data"
                )
                t.printStackTrace()
                // The plain file name must match the one createPreferences uses so that this
                // empties the same file; if the second construction throws too, the error leaves
                // this method.
                context.getSharedPreferences("haf_enc_storage_$storageName", Context.MODE_PRIVATE).edit().clear().apply()
                EncryptedSharedPrefMapStorage(context, storageName)
            }
        }

        fun createPreferences(context: Context, storageName: String): SharedPreferences = EncryptedSharedPreferences.create(
            "haf_enc_storage_$storageName",
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

}
