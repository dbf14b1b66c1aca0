package talnolor

import androidx.room.Room
import de.talnolor.rmv.utils.parameterstorage.RmvParameterDb
import de.talnolor.rmv.utils.parameterstorage.RmvParameterEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The connection details keep the connection they were opened with in the parameter database under a random id
 * (RouteDetailsFragment.newInstance) and read it back after a recreation: the stored text is found under its id, and
 * an id nothing was stored under finds nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ParameterStoreTest {

    @Test
    fun theStoredConnectionIsFoundUnderItsIdOnly() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(context, RmvParameterDb::class.java).build()
        val store = ParameterStore(db)

        db.parameterDao.insert(RmvParameterEntity(42L, System.currentTimeMillis(), "{\"id\":\"C1\"}"))

        assertEquals("{\"id\":\"C1\"}", store.fetchParameterData(42L))
        assertNull(store.fetchParameterData(7L))
        db.close()
    }
}
