package de.talnolor.data.push

import de.talnolor.data.MyCalendar
import de.talnolor.data.PushEvent
import de.talnolor.data.RegionPushAbo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The alarm store as the app opens it at start (PushRepository.init): a saved alarm with its push messages; deleting
 * the alarm removes it and its messages (PushDao.delete through the hand-written PushDao_Impl).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PushAlarmStoreTest {

    @Test
    fun deletingAnAlarmRemovesItsMessages() = runBlocking(Dispatchers.IO) {
        val context = RuntimeEnvironment.getApplication()
        PushRepository.init(context)
        val dao = PushDatabase.getInstance(context).getPushDao()
        dao.save(RegionPushAbo(7).apply { id = "region-7"; regionName = "Nord" })
        PushRepository.instance.save(listOf(PushEvent("region-7", MyCalendar(1_000L), "Disruption")))

        assertEquals("Nord", (dao.getAbo("region-7") as RegionPushAbo).regionName)
        assertTrue(dao.hasPushEvents())

        dao.delete("region-7")

        assertNull(dao.getAbo("region-7"))
        assertFalse(dao.hasPushEvents())
    }
}
