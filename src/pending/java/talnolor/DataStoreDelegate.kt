package talnolor

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KProperty

/**
 * Property delegate that creates the [DataStoreInstance] once, from the application context.
 *
 * @param name name of the data store; the backing file is derived from it.
 * @param corruptionHandler not used; the data store is created without a corruption handler.
 * @param produceMigrations produces the migrations. The application context is passed in
 * as a parameter.
 * @param scope scope the data store is created with.
 */
class DataStoreDelegate(
    private val name: String,
    corruptionHandler: CorruptionHandler?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : PropertyDelegate<Context, DataStoreInstance> {
    private val lock = Any()
    @Volatile
    private var INSTANCE: DataStoreInstance? = null

    fun getInstance(thisRef: Context, property: KProperty<*>): DataStoreInstance {
        // Double-checked locking: the volatile read is the fast path, and the recheck under the
        // lock ensures that concurrent first calls create only one instance.
        return INSTANCE ?: synchronized(lock) {
            if (INSTANCE == null) {
                // The migrations and the file lambda get the application context, so a Context
                // such as an Activity passed as thisRef is not retained.
                val applicationContext = thisRef.applicationContext

                INSTANCE = DataStoreFactory.create(
                    corruptionHandler = null,
                    migrations = produceMigrations(applicationContext),
                    scope,
                    produceFile = { applicationContext.dataStoreFile(name) }
                )
            }

            // Not null here, because the block above assigns INSTANCE whenever it was null.
            INSTANCE!!
        }
    }

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStoreInstance {
        return getInstance(thisRef, property)
    }
}
