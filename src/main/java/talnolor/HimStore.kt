package talnolor

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

private val Context.himDataStore by preferencesDataStore(name = "him_request_params")

/**
 * The DataStore (file "him_request_params") that [HimRequestMigration] keeps the HIM and the connection request
 * parameters in, each as its serialized string under its key. The delegate keeps one DataStore for the file.
 */
object HimStore {
    val himRequestParamsKey = stringPreferencesKey("himReqParams")
    val connectionRequestParamsKey = stringPreferencesKey("connectionReqParams")

    fun getDataStore(context: Context): DataStore<Preferences> = context.applicationContext.himDataStore
}
