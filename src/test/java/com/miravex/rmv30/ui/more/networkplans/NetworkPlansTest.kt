package com.miravex.rmv30.ui.more.networkplans

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.NetworkPlans
import com.miravex.rmv30.data.repositories.AssetRepository
import com.miravex.rmv30.data.repositories.NetworkPlansRepository
import com.miravex.rmv30.data.services.AssetService
import com.miravex.rmv30.data.services.NetworkPlansService
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapsItemViewModel
import com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapsItemViewModel.DownloadState
import com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapsViewModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * More → network plans: the plan groups from the catalogue, a group's maps, and a map downloaded from the tickets
 * backend stand-in through the map list's item view model, which once on the device opens without a new download.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class NetworkPlansTest {

    private val backend = TicketsBackendStandIn()
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var assets: AssetRepository
    private lateinit var repository: NetworkPlansRepository

    @Before
    fun setUp() {
        backend.start()
        // The catalogue's valid_from fields are RFC 3339 strings, which this adapter turns into
        // Date.
        val moshi = Moshi.Builder().add(Date::class.java, Rfc3339DateJsonAdapter()).build()
        // The core Retrofit of NetworkModule.provideRetrofit, which the asset and network-plan services share.
        val retrofit = Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .baseUrl(AppConfig.baseUrlCore)
            .build()
        // Both services come from the one Retrofit; the plans repository reads the catalogue
        // through this asset repository.
        assets = AssetRepository(context, retrofit.create(AssetService::class.java), moshi, AppConfig)
        repository = NetworkPlansRepository(context, assets, moshi, retrofit.create(NetworkPlansService::class.java))
    }

    @After
    fun tearDown() = backend.stop()

    private fun railMap() = NetworkPlans.File(
        catId = 1, resId = 7, version = 1, dispEn = "Rail network", dispDe = "Schienennetz",
        filename = "schienennetz.png", thumbnail = "schienennetz.png", size = "2 MB",
        descriptionEn = "Regional trains and S-Bahn", descriptionDe = "Regionalzüge und S-Bahn",
        validFrom = Date(), url1 = "", url = "${AppConfig.baseUrlCore}networkplans/", optional = false,
    )

    /** The value the screen's observer gets, once the loading behind it has finished. */
    private fun <T> LiveData<T>.observed(): T {
        // Collects every emission while the observer is registered.
        val values = mutableListOf<T>()
        val observer = Observer<T> { values += it }
        observeForever(observer)
        val until = System.currentTimeMillis() + 10_000
        // Idles the main looper every 10 ms, for at most 10 s, until a first value arrives.
        while (values.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Removed so that no later test receives emissions from this observer.
        removeObserver(observer)
        // single throws on zero values or on more than one, so a timeout or a second emission both
        // fail the test.
        return values.single()
    }

    @Test
    fun aGroupListsTheCatalogueMapsItNames() {
        // The catalogue as an earlier prefetch left it on the device (version 1; the backend lists no newer one).
        assets.file(NetworkPlansRepository.ASSET_NAME).writeText(
            """{"version":1,"url":"${AppConfig.baseUrlCore}networkplans/","files":[
              {"cat_id":1,"res_id":7,"version":1,"disp_en":"Rail network","disp_de":"Schienennetz","filename":"schienennetz.png",
               "thumbnail":"schienennetz.png","size":"2 MB","description_en":"Regional trains and S-Bahn",
               "description_de":"Regionalzüge und S-Bahn","valid_from":"2026-01-01T00:00:00Z","url1":"","url":"x","optional":false},
              {"cat_id":2,"res_id":3,"version":1,"disp_en":"Night buses","disp_de":"Nachtbusse","filename":"nacht.pdf",
               "thumbnail":"nacht.png","size":"1 MB","description_en":"Night buses","description_de":"Nachtbusse",
               "valid_from":"2026-01-01T00:00:00Z","url1":"","url":"x","optional":true}],
             "groups":[{"disp_en":"Frankfurt","disp_de":"Frankfurt","files":[{"cat_id":1,"res_id":7},{"cat_id":9,"res_id":9}]},
                       {"disp_en":"Night","disp_de":"Nacht","files":[{"cat_id":2,"res_id":3}]}]}"""
        )
        // The state file records the catalogue asset at version 1, matching the catalogue written
        // above, so initialize finds it already on the device.
        assets.file("state").writeText("""{"assets":[{"name":"liniennetzplaene","href":"liniennetzplaene","version":1}]}""")
        runBlocking { assets.initialize() }
        val plans = NetworkPlansViewModel(repository)

        // Groups come back in catalogue order.
        val groups = plans.pages.observed().groups
        assertEquals(listOf("Frankfurt", "Night"), groups.map { it.dispEn })

        // Called before NetworkPlanMapsViewModel is built, because that view model's maps come
        // from the selected group: here only Frankfurt's.
        plans.selectGroup(groups[0])
        // A group entry the catalogue does not know (9/9) is left out.
        val maps = NetworkPlanMapsViewModel(context, repository).maps.observed()!!
        assertEquals(listOf("schienennetz.png"), maps.map { it.file.filename })
        // No file has been downloaded yet, so the map starts out as NotDownloaded.
        assertEquals(DownloadState.NotDownloaded, maps.single().state)
    }

    @Test
    fun aMapShowsItsNameAsTitleAndItsDescriptionBelow() {
        val item = NetworkPlanMapsItemViewModel(railMap(), context, repository)
        assertEquals("Rail network", item.title)
        assertEquals("Regional trains and S-Bahn", item.description)
    }

    @Test
    fun aDownloadedMapIsKeptOnTheDeviceAndOpensWithoutAnotherDownload() = runBlocking {
        // The asset repository is initialized before the item reads its state.
        assets.initialize()
        val item = NetworkPlanMapsItemViewModel(railMap(), context, repository)
        assertEquals(DownloadState.NotDownloaded, item.state)
        val states = mutableListOf<DownloadState>()
        // Records each state in the order the item reports it.
        item.onStateChanged = { states += item.state }

        val file = item.download()

        // A PNG file's signature carries the letters PNG at bytes 1 to 3.
        assertEquals("PNG", String(file.readBytes(), 1, 3)) // the map image
        assertEquals(DownloadState.Started, states.first())
        assertTrue(states.any { it is DownloadState.Downloading })
        assertEquals(DownloadState.Downloaded(file), states.last())
        // The map list built again finds the map on the device: it opens at once.
        backend.stop()
        assertEquals(DownloadState.Downloaded(file), NetworkPlanMapsItemViewModel(railMap(), context, repository).state)
        assertEquals(file, repository.loadMapFile(railMap()))
    }
}
