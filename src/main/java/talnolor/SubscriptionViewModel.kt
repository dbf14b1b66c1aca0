/*
 * Holds one subscription, identified by the saved-state id, in a LiveData and exposes each field
 * the screen needs as a LiveData derived through the selector objects. reloadSubscription and
 * refreshSubscription fetch a new copy from SparPassRepository and push it through
 * setSubscription, which updates every derived value. attachFragment must run before launchLogin,
 * and a subscription must be set before fetchSubscription or syncAccount is called.
 */
package talnolor

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import android.net.Uri
import com.miravex.rmv30.data.models.subscription.Subscription
import com.miravex.rmv30.data.repositories.UserRepository
import com.miravex.rmv30.data.repositories.subscription.SparPassRepository
import com.miravex.rmv30.data.services.auth.AuthorizationService
import com.miravex.rmv30.data.services.auth.UserLoginFlowHelper
import haf.BaseViewModel

open class SubscriptionViewModel(
    state:SavedStateHandle,
    private val sparPassRepository: SparPassRepository,
    private val userLoginFlowHelper: UserLoginFlowHelper,
    private val userRepository: UserRepository
) : BaseViewModel() {

    /**
     * Read once at construction: a missing subscriptionId entry throws, and any Number type is
     * accepted and truncated to Long.
     */
    private val subscriptionId = state.get<Number>("subscriptionId")!!.toLong()
    private val stateHolder = MutableLiveData<Subscription>();
    private lateinit var launcher: AuthorizationService.Launcher
    /**
     * ActiveSelector reads the clock only when stateHolder emits, so active does not change as
     * time passes until a new subscription is set.
     */
    val active = stateHolder.map(ActiveSelector)
    val renewable = stateHolder.map(RenewableSelector)
    val remainingDays = stateHolder.map(RemainingDaysSelector)
    val startDate = stateHolder.map(StartDateSelector)
    val endDate = stateHolder.map(EndDateSelector)
    val expired = stateHolder.map(ExpiredSelector)
    val cancelled = stateHolder.map(CancelledSelector)
    val validUntil = stateHolder.map(ValidUntilSelector)
    val nextBilling = stateHolder.map(NextBillingSelector)
    val autoRenew = stateHolder.map(AutoRenewSelector)
    private lateinit var fragment:Fragment

    suspend fun fetchSubscription():Uri {
       return sparPassRepository.downloadReceiptForSharing(stateHolder.value!!.utn)
    }

    suspend fun launchLogin() {
        userLoginFlowHelper.ensureLogin(fragment,launcher);
    }


    suspend fun reloadSubscription() {
        setSubscription(sparPassRepository.pass(subscriptionId, true));
    }

    suspend fun syncAccount() {
        val utn:String = stateHolder.value!!.utn;
        // Throws if no account is available, before any receipt is sent.
        val email: String = userRepository.getAccount()!!.basicData.email;
        sparPassRepository.sendReceipt(utn,email);
    }


    fun attachFragment(fragment: Fragment) {
        launcher = userLoginFlowHelper.setup(fragment);
        this.fragment = fragment;
    }

    suspend fun refreshSubscription() {
        setSubscription(sparPassRepository.transfer(subscriptionId));
    }

    /**
     * Assigning LiveData.value must happen on the main thread.
     */
    fun setSubscription(subscription: Subscription) {
        stateHolder.value = subscription
    }

}
