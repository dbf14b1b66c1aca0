/*
 * Opens the check-in screen with an SDK whose state flow emits READY and whose warnings listener
 * is the app's own assignment. The tests then invoke that listener by hand instead of waiting for
 * the SDK. The first test switches Robolectric's Bluetooth adapter, has reportBluetooth turn its
 * state into a warning set, and watches the child dialog tagged bluetoothDisabledFragmentTag
 * appear and go. The second sends warning sets directly and counts the posted notifications by
 * title in Robolectric's notification manager.
 */
package com.miravex.rmv30.ui.cibo.checkin

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.content.Context
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.data.models.cibo.CiboTrackingWarning
import com.miravex.rmv30.data.services.cibo.CiboSdkService
import com.miravex.rmv30.data.services.cibo.SdkState
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.ui.cibo.CiboInApp
import com.miravex.rmv30.ui.cibo.CiboTestRepositories
import com.zalririx.sdk.api.utils.BluetoothPermissionChecker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job: fix what blocks a check-in, here Bluetooth switched off. On the check-in screen, the SDK's Bluetooth warning
 * opens the dialog that leads to the Bluetooth settings; with Bluetooth back on, the dialog closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class CiboCheckInBluetoothTest {
    /**
     * This is the Robolectric application; reportBluetooth builds its BluetoothPermissionChecker
     * on it.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /** An SDK with stations near (check-in possible) that reports the device's Bluetooth state as its warning. */
    private val sdk = object : CiboSdkService by CiboTestRepositories.IdleCiboSdk {
        override val sdkStateFlow: Flow<SdkState> = flowOf(SdkState.READY)
        // Re-declared so that the listener the app assigns is kept on this object. Through
        // delegation alone it would be written onto the IdleCiboSdk singleton, which every test
        // shares.
        override var onTrackingWarningsChangedListener: ((Set<CiboTrackingWarning>) -> Unit)? = null

        // The !! fails if the app has not assigned the listener yet, so call it only after
        // openCheckIn. For example, an adapter that is off gives {BluetoothDisabled}, and an
        // adapter that is on gives the empty set.
        fun reportBluetooth() = onTrackingWarningsChangedListener!!.invoke(
            if (BluetoothPermissionChecker(context).isBluetoothEnabled()) emptySet() else setOf(CiboTrackingWarning.BluetoothDisabled),
        )
    }

    @After
    fun tearDown() {
        settleDataStores()
        stopKoin()
    }

    @Test
    fun bluetoothOffOpensItsDialogUntilItIsOnAgain() {
        val app = CiboInApp(sdk)
        val cibo = app.openCheckIn()
        val checkIn = cibo.childFragmentManager.findFragmentById(R.id.fragment_container) as CiboCheckInFragment
        val tag = CiboCheckInFragment.bluetoothDisabledFragmentTag
        // The permission is granted before either report reads the adapter through
        // BluetoothPermissionChecker.
        shadowOf(app.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // setEnabled on this shadow changes what the system adapter reports to the checker.
        val adapter = shadowOf((context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter)

        adapter.setEnabled(false)
        sdk.reportBluetooth()
        // The dialog lives in the check-in fragment's child fragment manager, so it is looked up
        // there by its tag.
        assertTrue(app.idle { checkIn.childFragmentManager.findFragmentByTag(tag) != null })
        val dialog = checkIn.childFragmentManager.findFragmentByTag(tag) as RMVAlertDialogFragment
        assertEquals(context.getString(R.string.cibo_notification_disabled_bluetooth_warning), dialog.config.title)
        // single() also fails unless the dialog has exactly one action.
        assertEquals(context.getString(R.string.open_settings_cta), dialog.config.actions.single().title)

        adapter.setEnabled(true)
        sdk.reportBluetooth()
        // Reporting the empty set must remove the dialog.
        assertTrue(app.idle { checkIn.childFragmentManager.findFragmentByTag(tag) == null })
    }

    @Test
    fun bluetoothOffKeepsItsNotificationWhenThePermissionIsGranted() {
        val app = CiboInApp(sdk)
        app.openCheckIn()
        shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Counts only the notifications whose title is the Bluetooth warning string; other
        // notifications are ignored.
        fun bluetoothNotifications() = notifications.allNotifications
            .count { it.extras.getString(Notification.EXTRA_TITLE) == context.getString(R.string.cibo_notification_disabled_bluetooth_warning) }

        // Both warnings at once must end with exactly one Bluetooth notification.
        sdk.onTrackingWarningsChangedListener!!.invoke(setOf(CiboTrackingWarning.BluetoothDisabled, CiboTrackingWarning.BluetoothMissingPermissions))
        assertTrue(app.idle { bluetoothNotifications() == 1 })
        // Dropping the permission warning while BluetoothDisabled stays must keep the count at 1,
        // neither removing the notification nor posting a second one.
        sdk.onTrackingWarningsChangedListener!!.invoke(setOf(CiboTrackingWarning.BluetoothDisabled))
        app.idle()
        assertEquals(1, bluetoothNotifications())
    }
}
