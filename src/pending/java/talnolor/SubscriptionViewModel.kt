package talnolor

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle

class SubscriptionViewModel(
    state:SavedStateHandle,
    private val sparPassRepository: SparpassSubscriptionManager,
    private val userLoginFlowHelper: LoginFlowController,
    private val userRepository: TicketAccountRepository
) : BaseViewModel() {

    /**
     * Throws if "subscriptionId" is missing; any Number type is accepted and widened to Long.
     */
    private val subscriptionId = state.get<Number>("subscriptionId")!!.toLong()
    private val stateHolder = StateLiveData<Subscription?>();
    private lateinit var launcher: AuthService.AuthOperations
    /**
     * These views recompute whenever a new subscription is set.
     */
    private val active = stateHolder.map(ActiveSelector)
    private val renewable = stateHolder.map(RenewableSelector)
    private val remainingDays = stateHolder.map(RemainingDaysSelector)
    private val startDate = stateHolder.map(StartDateSelector)
    private val endDate = stateHolder.map(EndDateSelector)
    private val expired = stateHolder.map(ExpiredSelector)
    private val cancelled = stateHolder.map(CancelledSelector)
    private val validUntil = stateHolder.map(ValidUntilSelector)
    private val nextBilling = stateHolder.map(NextBillingSelector)
    private val autoRenew = stateHolder.map(AutoRenewSelector)
    private lateinit var fragment:Fragment

    suspend fun fetchSubscription():ByteArray {
       // Requires a subscription to be set first, or this throws.
       return sparPassRepository.downloadReceipt(stateHolder.value!!.utn)
    }

    suspend fun launchLogin() {
        // Throws unless attachFragment has been called first.
        userLoginFlowHelper.handleExistingAccount(fragment,launcher);
    }

    fun getValidUntil() = validUntil;

    fun getNextBilling() = nextBilling;

    fun getRemainingDays() = remainingDays;

    fun getStartDate() = startDate;

    fun getEndDate() = endDate;

    fun getActive() = active;

    fun getCancelled() = cancelled;

    fun getExpired() = expired;

    fun getAutoRenew() = autoRenew;

    fun getRenewable() = renewable;


    suspend fun reloadSubscription() {
        // Replaces the current state with the repository result.
        setSubscription(sparPassRepository.purchaseSparpass(subscriptionId));
    }

    suspend fun syncAccount() {
        // Both a loaded subscription and a current account are required; otherwise this throws.
        val utn:String = stateHolder.value!!.utn;
        val customerId: String = userRepository.loadCurrentAccount()!!.basicData.customerId;
        sparPassRepository.sendReport(utn,customerId);
    }


    fun attachFragment(fragment: Fragment) {
        // Must run before launchLogin, which uses both values set here.
        launcher = userLoginFlowHelper.getAuthRequest(fragment);
        this.fragment = fragment;
    }

    suspend fun refreshSubscription() {
        // The result replaces the current subscription, updating every derived view.
        setSubscription(sparPassRepository.cancelSparpass(subscriptionId));
    }

    fun setSubscription(subscription: Subscription) {
        // Setting a value updates all selector views.
        stateHolder.value = subscription
    }

}
