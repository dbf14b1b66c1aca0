package talnolor

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.LocationContentStyle
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.settleDataStores
import org.junit.After
import org.junit.Assert.assertEquals
import org.koin.core.context.stopKoin
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The map's sharing-station sheet: its list follows the sheet view model's station (`mappedLocations`, the station
 * with its vehicles) through SharingStationUpdater, as the sheet observes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = RMVApplication::class)
class SharingStationUpdaterTest {

    /** The sheet runs in the app it lives in (its list reads the app's configuration when it scrolls). */
    @After
    fun stopApp() {
        settleDataStores()
        stopKoin()
    }

    /** The map screen the sheet lives on: a fragment with a view (the sheet follows its view's lifecycle). */
    class HostFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    private class Sheet {
        val station = MutableLiveData<Resource2<Location>?>()
        val viewModel: LocationViewModel
        val sheet: SharingStationBottomSheet

        init {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val host = HostFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
            viewModel = LocationViewModel(activity.application, station, null)
            val container = CoordinatorLayout(activity)
            (host.requireView() as ViewGroup).addView(container)
            sheet = SharingStationBottomSheet(container, viewModel, host, emptyList())
            sheet.show()
        }

        val rows get() = sheet.adapter.differ.currentList.map { it.first to it.second }
    }

    private fun station(attributes: Map<String, String>?, vehicles: List<Location> = emptyList()) = Location(
        name = "Hauptbahnhof",
        contentStyle = attributes?.let { LocationContentStyle(LocationContentStyle.Template.STATION, it) },
        childLocations = vehicles,
    )

    /** The station's list shows a skeleton row while the station loads, then the station and its vehicles. */
    @Test
    fun loadingStationShowsTheSkeletonThenItselfAndItsVehiclesWithTheChosenOneExpanded() {
        val bike1 = Location("Bike 1")
        val bike2 = Location("Bike 2")
        val parent = station(null, listOf(bike1, bike2))
        val screen = Sheet()

        screen.station.value = Resource2(Resource2.ResourceState.LOADING, parent)
        assertEquals(listOf(StationSharingAdapter.buttonSkeletonLocation to false), screen.rows)

        screen.viewModel.locationSource.value = 1
        screen.station.value = Resource2(Resource2.ResourceState.SUCCESS, parent)
        // The list differ compares the new rows with the skeleton off the main thread, then hands them over on it.
        val rows = listOf(parent to false, bike1 to false, bike2 to true)
        val until = System.currentTimeMillis() + 10_000
        while (screen.rows != rows && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(rows, screen.rows)
    }

    /**
     * An empty station says "no vehicles" only when the provider reports 0 bookable vehicles; an unknown or unreadable
     * count says "no data"; the picture follows the vehicle type (a bike without one).
     */
    @Test
    fun emptyStationTextsFollowTheBookeeCountAndItsIconTheVehicleType() {
        val cases = listOf(
            mapOf("TRANSPORT_MODE" to "CAR", "CURRENTLY_AVAILABLE_BOOKEES" to "0") to
                Triple(R.string.haf_rmv_sharing_station_empty_state_title_no_bookees,
                    R.string.haf_rmv_sharing_station_empty_state_text_no_bookees, R.drawable.haf_rmv_emptystate_car),
            mapOf("TRANSPORT_MODE" to "SCOOTER") to
                Triple(R.string.haf_rmv_sharing_station_empty_state_title_no_data_available,
                    R.string.haf_rmv_sharing_station_empty_state_text_no_data_available,
                    R.drawable.haf_rmv_emptystate_scooter),
            mapOf("CURRENTLY_AVAILABLE_BOOKEES" to "n/a") to
                Triple(R.string.haf_rmv_sharing_station_empty_state_title_no_data_available,
                    R.string.haf_rmv_sharing_station_empty_state_text_no_data_available,
                    R.drawable.haf_rmv_emptystate_bike),
        )
        for ((attributes, expected) in cases) {
            val parent = station(attributes)
            val screen = Sheet()

            screen.station.value = Resource2(Resource2.ResourceState.SUCCESS, parent)

            val adapter = screen.sheet.adapter
            assertEquals(attributes.toString(), expected, Triple(adapter.emptyTitleRes, adapter.emptyTextRes, adapter.emptyIconRes))
            assertEquals(listOf(parent to false, StationSharingAdapter.emptyStateLocation to false), screen.rows)
        }
    }
}
