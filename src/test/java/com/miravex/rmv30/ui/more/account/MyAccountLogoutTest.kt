package com.miravex.rmv30.ui.more.account

import androidx.lifecycle.SavedStateHandle
import com.miravex.rmv30.data.services.cibo.CiboSdkService
import com.miravex.rmv30.data.services.cibo.SdkState
import com.miravex.rmv30.ui.cibo.CiboTestRepositories
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * More → My account → log out: while a check-in/be-out ride is being tracked the logout row is refused (the screen
 * then offers to show the active ride) and the user stays signed in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MyAccountLogoutTest {

    /** The check-in SDK in the middle of a ride. */
    private object RidingSdk : CiboSdkService by CiboTestRepositories.IdleCiboSdk {
        override val sdkStateFlow: Flow<SdkState> = flowOf(SdkState.TRACKING)
    }

    @Test
    fun logoutIsRefusedWhileARideIsTracked() = runBlocking {
        val repositories = CiboTestRepositories(RuntimeEnvironment.getApplication(), RidingSdk)
        val myAccount = MyAccountViewModel(repositories.users(), repositories.cibo, SavedStateHandle())

        assertEquals(LogoutState.NotPossibleDueToCiboRideActive, myAccount.logout())
    }
}
